/*
 * Pushes the wallpaper's user settings into a JungleofFlowers3DRenderer, as a LiveWallpaperEngine
 * subclass. The main path is onSharedPreferenceChanged. After the base handler runs, it pauses
 * audio input, maps each stored string or number onto a renderer setter, and then loads a binary
 * flower style asset. Values from that asset overwrite the bole and branch settings just applied
 * from preferences. It then rebuilds the flower if the style key changed and resumes audio.
 * Reduced mode applies a smaller set of preferences and pins the camera, visualization and style,
 * while refreshBackground and loadCustomImage reapply a custom image whose path is kept in a
 * SettingsStore rather than in SharedPreferences.
 */
package com.RaltaRen.JungleofFlowers3DLiveWallpaper;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.Log;

import com.RaltaRen.LiveWallpaperLib.LiveWallpaperEngine;
import com.RaltaRen.LiveWallpaperLib.LiveWallpaperRenderer;
import com.RaltaRen.LiveWallpaperLib.SettingsStore;

import java.io.DataInputStream;

/**
 * Each renderer call except those in readStyle is guarded by an instanceof check on getRenderer(),
 * so with any other renderer type the settings are ignored instead of failing.
 */
class SettingsApplier extends LiveWallpaperEngine
{
	/**
	 * Supplies the assets, the shared preferences, the base context for SettingsStore, the audio
	 * input and the renderer field that readStyle casts; the static TAG, SHARED_PREFS_NAME and
	 * reducedMode are read from its class.
	 */
	final JungleofFlowers3DLiveWallpaper wallpaper;
			
	/**
	 * All arguments go unchanged to the base engine; only the wallpaper reference is kept here.
	 */
	public SettingsApplier(JungleofFlowers3DLiveWallpaper wallpaper,final LiveWallpaperRenderer iRenderer, int numRedPoints, boolean WFRGoUp, float WFROffsetFac, boolean MusicReactive, double panelSize, float amplitudeAdd )
	{
		super(wallpaper,iRenderer, numRedPoints, WFRGoUp, WFROffsetFac, MusicReactive, panelSize, amplitudeAdd);	
		this.wallpaper = wallpaper;
	}
	
	/**
	 * Rebuilds the flower from the renderer's current parameters, so it must run after loadStyle
	 * has set them; with another renderer type it does nothing and logs nothing.
	 */
	public void reinitFlower()
	{
		LiveWallpaperRenderer renderer = getRenderer();
		if( renderer instanceof JungleofFlowers3DRenderer )
		{
            ((JungleofFlowers3DRenderer)renderer).ReinitFlower();
            Log.i(JungleofFlowers3DLiveWallpaper.TAG,"reinit_flower()");
		}
      
	}
	
    /**
     * Style selects the asset by index: 0, 1 and 2 open jofstyle0.j3d, jofstyle1.j3d and
     * jofstyle2.j3d under media. A missing asset surfaces as an IOException to the caller.
     */
    private void loadStyle(int Style) throws java.io.IOException{
        // A negative index, which onSharedPreferenceChanged passes for an unrecognised
        // flower_style value, skips loading, and the renderer keeps the values set from
        // preferences.
        if( Style>= 0)
        { 
           java.io.InputStream inputStream = wallpaper.getAssets().open("media/jofstyle" + String.valueOf(Style) + ".j3d");
            
           if( inputStream!=null )
           {
                DataInputStream stream = new DataInputStream(inputStream);                    
                // Wrapping in DataInputStream makes every readInt and readFloat consume exactly
                // four big-endian bytes, matching the fixed record layout readStyle expects.
                readStyle(stream);
                stream.close();                    
           }           
        }
    }
    /**
     * Reads a fixed record of 4-byte values: 10 ints and 35 floats, 180 bytes in all. The read
     * order is the file layout, so reordering, adding or removing a read breaks every existing
     * .j3d asset. A short file throws EOFException partway through, and the setters already called
     * keep their new values. wallpaper.renderer is cast without a check, so it must hold a
     * JungleofFlowers3DRenderer here.
     */
    private void readStyle(DataInputStream stream) throws java.io.IOException{
        // The first eight values cover the bole: its color, then blossom color 1, blossom color 2,
        // blossom occurrence and blossom size, then leaf color, leaf occurrence and leaf size.
        int color = stream.readInt();
         ((JungleofFlowers3DRenderer)wallpaper.renderer).setBoleColor(color);

        color = stream.readInt();
        ((JungleofFlowers3DRenderer)wallpaper.renderer).setBoleBlossomColor1(color);

        color = stream.readInt();
        ((JungleofFlowers3DRenderer)wallpaper.renderer).setBoleBlossomColor2(color);

        float blossomOccurence = stream.readFloat();
        ((JungleofFlowers3DRenderer)wallpaper.renderer).setBoleBlossomOccurrence(blossomOccurence);

        float blossomSize = stream.readFloat();
        ((JungleofFlowers3DRenderer)wallpaper.renderer).setBoleBlossomSize(blossomSize);
        
        color = stream.readInt();
        ((JungleofFlowers3DRenderer)wallpaper.renderer).setBoleLeafColor(color);

        blossomOccurence = stream.readFloat();
        ((JungleofFlowers3DRenderer)wallpaper.renderer).setBoleLeafOccurrence(blossomOccurence);

        blossomSize = stream.readFloat();
        ((JungleofFlowers3DRenderer)wallpaper.renderer).setBoleLeafSize(blossomSize);
        
        // The three branch blocks (branch1, branch2, branch21) share one layout: an int color
        // followed by nine floats in the order occurrence, branch off, length, growing length,
        // growing length param, growing velocity, curling param 1, curling param 2, curling
        // attenuation.
        color = stream.readInt();
        ((JungleofFlowers3DRenderer)wallpaper.renderer).setBoleBranch1Color(color);

        float fepsB1 = stream.readFloat();
        ((JungleofFlowers3DRenderer)wallpaper.renderer).setBoleBranch1Occurrence(fepsB1);

        fepsB1 = stream.readFloat();
        ((JungleofFlowers3DRenderer)wallpaper.renderer).setBoleBranch1BranchOff(fepsB1);

        fepsB1 = stream.readFloat();
        ((JungleofFlowers3DRenderer)wallpaper.renderer).setBoleBranch1Length(fepsB1);

        fepsB1 = stream.readFloat();
        ((JungleofFlowers3DRenderer)wallpaper.renderer).setBoleBranch1GrowingLength(fepsB1);

        fepsB1 = stream.readFloat();
        ((JungleofFlowers3DRenderer)wallpaper.renderer).setBoleBranch1GrowingLengthParam(fepsB1);

        fepsB1 = stream.readFloat();
        ((JungleofFlowers3DRenderer)wallpaper.renderer).setBoleBranch1GrowingVel(fepsB1);

        fepsB1 = stream.readFloat();
        ((JungleofFlowers3DRenderer)wallpaper.renderer).setBoleBranch1CurlingParam1(fepsB1);

        fepsB1 = stream.readFloat();
        ((JungleofFlowers3DRenderer)wallpaper.renderer).setBoleBranch1CurlingParam2(fepsB1);

        fepsB1 = stream.readFloat();
        ((JungleofFlowers3DRenderer)wallpaper.renderer).setBoleBranch1CurlingAttenuation(fepsB1);
        
        
        // Second branch block, same ten-value layout as branch1.
        color = stream.readInt();
        ((JungleofFlowers3DRenderer)wallpaper.renderer).setBoleBranch2Color(color);

        float fepsB2 = stream.readFloat();
        ((JungleofFlowers3DRenderer)wallpaper.renderer).setBoleBranch2Occurrence(fepsB2);

        fepsB2 = stream.readFloat();
        ((JungleofFlowers3DRenderer)wallpaper.renderer).setBoleBranch2BranchOff(fepsB2);

        fepsB2 = stream.readFloat();
        ((JungleofFlowers3DRenderer)wallpaper.renderer).setBoleBranch2Length(fepsB2);

        fepsB2 = stream.readFloat();
        ((JungleofFlowers3DRenderer)wallpaper.renderer).setBoleBranch2GrowingLength(fepsB2);

        fepsB2 = stream.readFloat();
        ((JungleofFlowers3DRenderer)wallpaper.renderer).setBoleBranch2GrowingLengthParam(fepsB2);

        fepsB2 = stream.readFloat();
        ((JungleofFlowers3DRenderer)wallpaper.renderer).setBoleBranch2GrowingVel(fepsB2);

        fepsB2 = stream.readFloat();
        ((JungleofFlowers3DRenderer)wallpaper.renderer).setBoleBranch2CurlingParam1(fepsB2);

        fepsB2 = stream.readFloat();
        ((JungleofFlowers3DRenderer)wallpaper.renderer).setBoleBranch2CurlingParam2(fepsB2);

        fepsB2 = stream.readFloat();
        ((JungleofFlowers3DRenderer)wallpaper.renderer).setBoleBranch2CurlingAttenuation(fepsB2);
        
        
        // Third branch block, same layout; after it the file still holds the eight branch blossom
        // and leaf values.
        color = stream.readInt();
        ((JungleofFlowers3DRenderer)wallpaper.renderer).setBoleBranch21Color(color);

        float fepsB21 = stream.readFloat();
        ((JungleofFlowers3DRenderer)wallpaper.renderer).setBoleBranch21Occurrence(fepsB21);

        fepsB21 = stream.readFloat();
        ((JungleofFlowers3DRenderer)wallpaper.renderer).setBoleBranch21BranchOff(fepsB21);

        fepsB21 = stream.readFloat();
        ((JungleofFlowers3DRenderer)wallpaper.renderer).setBoleBranch21Length(fepsB21);

        fepsB21 = stream.readFloat();
        ((JungleofFlowers3DRenderer)wallpaper.renderer).setBoleBranch21GrowingLength(fepsB21);

        fepsB21 = stream.readFloat();
        ((JungleofFlowers3DRenderer)wallpaper.renderer).setBoleBranch21GrowingLengthParam(fepsB21);

        fepsB21 = stream.readFloat();
        ((JungleofFlowers3DRenderer)wallpaper.renderer).setBoleBranch21GrowingVel(fepsB21);

        fepsB21 = stream.readFloat();
        ((JungleofFlowers3DRenderer)wallpaper.renderer).setBoleBranch21CurlingParam1(fepsB21);

        fepsB21 = stream.readFloat();
        ((JungleofFlowers3DRenderer)wallpaper.renderer).setBoleBranch21CurlingParam2(fepsB21);

        fepsB21 = stream.readFloat();
        ((JungleofFlowers3DRenderer)wallpaper.renderer).setBoleBranch21CurlingAttenuation(fepsB21);
        
        
        // The last eight values mirror the bole blossom and leaf group but feed the branch-level
        // setters, ending the 180-byte record.
        color = stream.readInt();
        ((JungleofFlowers3DRenderer)wallpaper.renderer).setBranchBlossomColor1(color);

        color = stream.readInt();
        ((JungleofFlowers3DRenderer)wallpaper.renderer).setBranchBlossomColor2(color);

        blossomOccurence = stream.readFloat();
        ((JungleofFlowers3DRenderer)wallpaper.renderer).setBranchBlossomOccurrence(blossomOccurence);

        blossomSize = stream.readFloat();
        ((JungleofFlowers3DRenderer)wallpaper.renderer).setBranchBlossomSize(blossomSize);
        
        color = stream.readInt();
        ((JungleofFlowers3DRenderer)wallpaper.renderer).setBranchLeafColor(color);

        blossomOccurence = stream.readFloat();
        ((JungleofFlowers3DRenderer)wallpaper.renderer).setBranchLeafOccurrence(blossomOccurence);

        blossomSize = stream.readFloat();
        ((JungleofFlowers3DRenderer)wallpaper.renderer).setBranchLeafSize(blossomSize);
    }
	
	/**
	 * The path is handed to the renderer as is; nothing here checks that the file exists. Both
	 * background refresh and the Custom Image preference branch reach this method.
	 */
	public void loadCustomImage(String imagePath)
	{
		LiveWallpaperRenderer renderer = getRenderer();
		if( renderer instanceof JungleofFlowers3DRenderer )
		{
			((JungleofFlowers3DRenderer)renderer).setCustomBackground(imagePath);
		}
		
	}
	
	/**
	 * Runs the base refresh first, then reapplies a custom image if that background mode is
	 * selected. The mode is read from the named preferences file in private mode.
	 */
	@Override
	public void refreshBackground()
	{
		super.refreshBackground();
		
		// This reads the preferences file by name instead of using an injected SharedPreferences,
		// so it sees the same "bg_bg" value onSharedPreferenceChanged reads, with the same "Sky
		// Box 1" default.
		String backgroundMode = wallpaper.getSharedPreferences(JungleofFlowers3DLiveWallpaper.SHARED_PREFS_NAME, Context.MODE_PRIVATE).getString("bg_bg", "Sky Box 1");
		
		if(backgroundMode.equals("Custom Image"))
		{
			// The image path lives in SettingsStore under "customimagepath", not in
			// SharedPreferences, so changing the path alone does not trigger
			// onSharedPreferenceChanged.
			SettingsStore settings = new SettingsStore(wallpaper.getBaseContext());
			
			String imagePath = (String)settings.getValue("customimagepath", "noimage");
			
			settings.close();
			// "noimage" is the default returned when no path was stored; in that case no image is
			// loaded and the renderer keeps its previous background.
			if(!imagePath.equals("noimage"))
				loadCustomImage(imagePath);
		}
		
	}
	
	@Override 
	public void onSharedPreferenceChanged( SharedPreferences prefs, String key )
	{
		// The base engine handles the change first, so the renderer setters below run after, and
		// can override, anything it applied.
		super.onSharedPreferenceChanged( prefs, key );

		// Every key except "launch_count" reapplies the whole settings set, not just the changed
		// key; a null key is also treated as a full reapply.
		if( key==null || !key.equals("launch_count") )
		{
			LiveWallpaperRenderer renderer = getRenderer();

			if( renderer instanceof JungleofFlowers3DRenderer )
			{				
				// Audio input is stopped while settings and the style asset are applied and
				// restarted at the end only if it was running before. A runtime exception in
				// between leaves it stopped.
				boolean audioWasRunning = wallpaper.audioInput.isRunning();
				if( audioWasRunning ) wallpaper.audioInput.stop();
				
				// The static reducedMode flag picks between the full settings path and the reduced
				// one in the else branch below.
				if( !JungleofFlowers3DLiveWallpaper.reducedMode )
				{
			        // camera mode
			        String mode;
			        mode = prefs.getString("cameras","Camera 1");
			        // Camera labels map to indices 0, 1 and 2; an unknown label matches none and
			        // leaves the current camera unchanged.
			        if( mode.equals("Camera 1") )
			        	((JungleofFlowers3DRenderer)renderer).setCamera(0);
			        if( mode.equals("Camera 2") )
			        	((JungleofFlowers3DRenderer)renderer).setCamera(1);
			        if( mode.equals("Camera 3") )
			        	((JungleofFlowers3DRenderer)renderer).setCamera(2);			                       
			        
					// The stored value d is mapped linearly to 0.9*d + 0.1, so 0..1 becomes
					// 0.1..1.0; the default 0.4 gives 0.46.
					float cameraDistance = prefs.getFloat("camera_distance",0.4f);
					((JungleofFlowers3DRenderer)renderer).setCameraDistance((cameraDistance*0.9f+0.1f));
					
					
					// Quality labels map to interpolation resolutions 2 through 5 ("Low" 2,
					// "Medium" 3, "High" 4, "Very High" 5); any other string leaves the resolution
					// unchanged.
					String quality = prefs.getString("render_quality","Low");
					if(quality.equals("Low"))	{((JungleofFlowers3DRenderer)renderer).setInterpolationRes(2);}
					if(quality.equals("Medium")){((JungleofFlowers3DRenderer)renderer).setInterpolationRes(3);}
					if(quality.equals("High")){	 ((JungleofFlowers3DRenderer)renderer).setInterpolationRes(4);}
					if(quality.equals("Very High")){((JungleofFlowers3DRenderer)renderer).setInterpolationRes(5);}
				
					// Speed a becomes (a + 0.333) * 0.5 / 0.666: a = 0 gives 0.25, the default
					// 0.333 gives 0.5, and a = 1 gives about 1.0.
					float aniSpeed = prefs.getFloat("animation_speed",0.333f);
					((JungleofFlowers3DRenderer)renderer).setAnimationSpeed(((aniSpeed*1.0f + 0.333f)*0.5f)/0.666f);
				
					float touchSense = prefs.getFloat("touch_sensibility",0.5f);
					((JungleofFlowers3DRenderer)renderer).setTouchSensibility(touchSense);
				
					float slowMotion = prefs.getFloat("slow_motion",0.9f);
					((JungleofFlowers3DRenderer)renderer).setSlowMotion(slowMotion);
									
					// The mode numbers do not follow label order: "Sky Box 1" is 1 and "Sky Box 2"
					// is 0, then 2, 3 and 4 for "Sky Box 3", "Two Color Sphere" and "Custom
					// Image"; an unknown label sets nothing.
					String backgroundMode = prefs.getString("bg_bg", "Sky Box 1");
					if( backgroundMode.equals( "Sky Box 1" ) )      ((JungleofFlowers3DRenderer)renderer).setPendingBGMode(1);
					if( backgroundMode.equals( "Sky Box 2" ) )      ((JungleofFlowers3DRenderer)renderer).setPendingBGMode(0);
					if( backgroundMode.equals( "Sky Box 3" ) )      ((JungleofFlowers3DRenderer)renderer).setPendingBGMode(2);
					if( backgroundMode.equals( "Two Color Sphere" )) ((JungleofFlowers3DRenderer)renderer).setPendingBGMode(3);					
					if( backgroundMode.equals( "Custom Image" )) {
						// only reload the image when the background setting itself changed
						if( key!=null && key.equals("bg_bg") )
						{
							SettingsStore settings = new SettingsStore(wallpaper.getBaseContext());
							
							String imagePath = (String)settings.getValue("customimagepath", "noimage");
							
							settings.close();
							if(!imagePath.equals("noimage"))
								loadCustomImage(imagePath);
						}
						
						((JungleofFlowers3DRenderer)renderer).setPendingBGMode(4);
					}
					
					// Both background colors are applied on every change regardless of the
					// selected background mode.
					int color=	prefs.getInt("bg_color_1",Color.WHITE);
					((JungleofFlowers3DRenderer)renderer).setBackgroundColor1(color);
					
					color = prefs.getInt("bg_color_2",Color.BLACK);
					((JungleofFlowers3DRenderer)renderer).setBackgroundColor2(color);					

					// The bole and branch colors, occurrences, sizes and branch parameters set
					// from here on are overwritten by loadStyle further down whenever flower_style
					// resolves to a valid style. Only bole growing velocity, length, growing
					// length, growing length param and curviness are never written by the style
					// file.
					color=	prefs.getInt("bole_color",Color.BLACK);
					((JungleofFlowers3DRenderer)renderer).setBoleColor(color);
					
					float boleGrowingVel = prefs.getFloat("bole_growing_vel",0.5f);
					((JungleofFlowers3DRenderer)renderer).setBoleGrowingVel(boleGrowingVel);
					
					float boleLength = prefs.getFloat("bole_length",0.5f);
					((JungleofFlowers3DRenderer)renderer).setBoleLength(boleLength);
					
					float boleGrowingLength = prefs.getFloat("bole_growing_length",0.5f);
					((JungleofFlowers3DRenderer)renderer).setBoleGrowingLength(boleGrowingLength);
					
					float boleGrowingLengthParam = prefs.getFloat("bole_growing_length_param",0.5f);
					((JungleofFlowers3DRenderer)renderer).setBoleGrowingLengthParam(boleGrowingLengthParam);
					
					float boleCurviness = prefs.getFloat("bole_curviness",0.5f);
					((JungleofFlowers3DRenderer)renderer).setBoleCurviness(boleCurviness);
					
					
											
					color = prefs.getInt("bole_blossom_color1",Color.BLACK);
					((JungleofFlowers3DRenderer)renderer).setBoleBlossomColor1(color);
					
					color = prefs.getInt("bole_blossom_color2",Color.RED);
					((JungleofFlowers3DRenderer)renderer).setBoleBlossomColor2(color);		
					
					float blossomOccurence = prefs.getFloat("bole_blossom_occurrence",0.5f);
					((JungleofFlowers3DRenderer)renderer).setBoleBlossomOccurrence(blossomOccurence);		
					
					float blossomSize = prefs.getFloat("bole_blossom_size",0.5f);
					((JungleofFlowers3DRenderer)renderer).setBoleBlossomSize(blossomSize);		

                    color = prefs.getInt("bole_leaf_color",Color.BLACK);
					((JungleofFlowers3DRenderer)renderer).setBoleLeafColor(color);

                    blossomOccurence = prefs.getFloat("bole_leaf_occurrence",0.5f);
					((JungleofFlowers3DRenderer)renderer).setBoleLeafOccurrence(blossomOccurence);

                    blossomSize = prefs.getFloat("bole_leaf_size",0.5f);
					((JungleofFlowers3DRenderer)renderer).setBoleLeafSize(blossomSize);
					
					// bole branch1 params	
				
					color = prefs.getInt("bole_branch1_color",Color.BLACK);
					((JungleofFlowers3DRenderer)renderer).setBoleBranch1Color(color);
					
					// Branch defaults are mostly 0.5, with branch off at 0.3333 and curling
					// attenuation at 0.0; the same pattern repeats for branch2 and branch21.
					float fepsB1 = prefs.getFloat("bole_branch1_occurrence", 0.5f);
					((JungleofFlowers3DRenderer)renderer).setBoleBranch1Occurrence(fepsB1);	
					
					fepsB1 = prefs.getFloat("bole_branch1_branch_off", 0.3333f);
					((JungleofFlowers3DRenderer)renderer).setBoleBranch1BranchOff(fepsB1);	
					
					fepsB1 = prefs.getFloat("bole_branch1_length", 0.5f);
					((JungleofFlowers3DRenderer)renderer).setBoleBranch1Length(fepsB1);	
					
					fepsB1 = prefs.getFloat("bole_branch1_growing_length", 0.5f);
					((JungleofFlowers3DRenderer)renderer).setBoleBranch1GrowingLength(fepsB1);	
					
					fepsB1 = prefs.getFloat("bole_branch1_growing_length_param", 0.5f);
					((JungleofFlowers3DRenderer)renderer).setBoleBranch1GrowingLengthParam(fepsB1);	
					
					fepsB1 = prefs.getFloat("bole_branch1_growing_vel", 0.5f);
					((JungleofFlowers3DRenderer)renderer).setBoleBranch1GrowingVel(fepsB1);	
					
					fepsB1 = prefs.getFloat("bole_branch1_curling_param1", 0.5f);
					((JungleofFlowers3DRenderer)renderer).setBoleBranch1CurlingParam1(fepsB1);	
					
					fepsB1 = prefs.getFloat("bole_branch1_curling_param2", 0.5f);
					((JungleofFlowers3DRenderer)renderer).setBoleBranch1CurlingParam2(fepsB1);	
					
					fepsB1 = prefs.getFloat("bole_branch1_curling_attenuation", 0.0f);
					((JungleofFlowers3DRenderer)renderer).setBoleBranch1CurlingAttenuation(fepsB1);	
					
					//	bole branch2 params	
					color = prefs.getInt("bole_branch2_color",Color.RED);
					((JungleofFlowers3DRenderer)renderer).setBoleBranch2Color(color);
					
					float fepsB2 = prefs.getFloat("bole_branch2_occurrence", 0.5f);
					((JungleofFlowers3DRenderer)renderer).setBoleBranch2Occurrence(fepsB2);	
					
					fepsB2 = prefs.getFloat("bole_branch2_branch_off", 0.3333f);
					((JungleofFlowers3DRenderer)renderer).setBoleBranch2BranchOff(fepsB2);	
					
					fepsB2 = prefs.getFloat("bole_branch2_length", 0.5f);
					((JungleofFlowers3DRenderer)renderer).setBoleBranch2Length(fepsB2);	
					
					fepsB2 = prefs.getFloat("bole_branch2_growing_length", 0.5f);
					((JungleofFlowers3DRenderer)renderer).setBoleBranch2GrowingLength(fepsB2);	
					
					fepsB2 = prefs.getFloat("bole_branch2_growing_length_param", 0.5f);
					((JungleofFlowers3DRenderer)renderer).setBoleBranch2GrowingLengthParam(fepsB2);	
					
					fepsB2 = prefs.getFloat("bole_branch2_growing_vel", 0.5f);
					((JungleofFlowers3DRenderer)renderer).setBoleBranch2GrowingVel(fepsB2);	
					
					fepsB2 = prefs.getFloat("bole_branch2_curling_param1", 0.5f);
					((JungleofFlowers3DRenderer)renderer).setBoleBranch2CurlingParam1(fepsB2);	
					
					fepsB2 = prefs.getFloat("bole_branch2_curling_param2", 0.5f);
					((JungleofFlowers3DRenderer)renderer).setBoleBranch2CurlingParam2(fepsB2);	
					
					fepsB2 = prefs.getFloat("bole_branch2_curling_attenuation", 0.0f);
					((JungleofFlowers3DRenderer)renderer).setBoleBranch2CurlingAttenuation(fepsB2);	
					
				//	bole branch21 params	
					color = prefs.getInt("bole_branch21_color",Color.BLACK);
					((JungleofFlowers3DRenderer)renderer).setBoleBranch21Color(color);
					
					float fepsB21 = prefs.getFloat("bole_branch21_occurrence", 0.5f);
					((JungleofFlowers3DRenderer)renderer).setBoleBranch21Occurrence(fepsB21);	
					
					fepsB21 = prefs.getFloat("bole_branch21_branch_off", 0.3333f);
					((JungleofFlowers3DRenderer)renderer).setBoleBranch21BranchOff(fepsB21);	
					
					fepsB21 = prefs.getFloat("bole_branch21_length", 0.5f);
					((JungleofFlowers3DRenderer)renderer).setBoleBranch21Length(fepsB21);	
					
					fepsB21 = prefs.getFloat("bole_branch21_growing_length", 0.5f);
					((JungleofFlowers3DRenderer)renderer).setBoleBranch21GrowingLength(fepsB21);	
					
					fepsB21 = prefs.getFloat("bole_branch21_growing_length_param", 0.5f);
					((JungleofFlowers3DRenderer)renderer).setBoleBranch21GrowingLengthParam(fepsB21);	
					
					fepsB21 = prefs.getFloat("bole_branch21_growing_vel", 0.5f);
					((JungleofFlowers3DRenderer)renderer).setBoleBranch21GrowingVel(fepsB21);	
					
					// Branch21 alone defaults curling param 1 to 0.8 instead of 0.5.
					fepsB21 = prefs.getFloat("bole_branch21_curling_param1", 0.8f);
					((JungleofFlowers3DRenderer)renderer).setBoleBranch21CurlingParam1(fepsB21);	
					
					fepsB21 = prefs.getFloat("bole_branch21_curling_param2", 0.5f);
					((JungleofFlowers3DRenderer)renderer).setBoleBranch21CurlingParam2(fepsB21);	
					
					fepsB21 = prefs.getFloat("bole_branch21_curling_attenuation", 0.0f);
					((JungleofFlowers3DRenderer)renderer).setBoleBranch21CurlingAttenuation(fepsB21);	

                    // Keys named "bole_branch2_blossom_*" and "bole_branch2_leaf_*" feed the
                    // branch-level blossom and leaf setters, the same setters that readStyle's
                    // final eight values reach.
                    color = prefs.getInt("bole_branch2_blossom_color1",Color.BLACK);
					((JungleofFlowers3DRenderer)renderer).setBranchBlossomColor1(color);

                    color = prefs.getInt("bole_branch2_blossom_color2",Color.RED);
					((JungleofFlowers3DRenderer)renderer).setBranchBlossomColor2(color);

                    blossomOccurence = prefs.getFloat("bole_branch2_blossom_occurrence",0.5f);
					((JungleofFlowers3DRenderer)renderer).setBranchBlossomOccurrence(blossomOccurence);

                    blossomSize = prefs.getFloat("bole_branch2_blossom_size",0.5f);
					((JungleofFlowers3DRenderer)renderer).setBranchBlossomSize(blossomSize);

                    color = prefs.getInt("bole_branch2_leaf_color",Color.BLACK);
					((JungleofFlowers3DRenderer)renderer).setBranchLeafColor(color);

                    blossomOccurence = prefs.getFloat("bole_branch2_leaf_occurrence",0.5f);
					((JungleofFlowers3DRenderer)renderer).setBranchLeafOccurrence(blossomOccurence);

                    blossomSize = prefs.getFloat("bole_branch2_leaf_size",0.5f);
					((JungleofFlowers3DRenderer)renderer).setBranchLeafSize(blossomSize);

					// Visualization labels map to render modes 0 to 3 ("Off", "Waveform",
					// "Spectrum", "Equalizer"); an unknown label leaves the mode unchanged.
					String visualization = prefs.getString("visualization_style", "Waveform");						
					
					if(visualization.equals("Off"))			{((JungleofFlowers3DRenderer)renderer).setWaveFormRenderMode(0);}
					if(visualization.equals("Waveform"))	{((JungleofFlowers3DRenderer)renderer).setWaveFormRenderMode(1);}
					if(visualization.equals("Spectrum"))	{((JungleofFlowers3DRenderer)renderer).setWaveFormRenderMode(2);}
					if(visualization.equals("Equalizer"))	{((JungleofFlowers3DRenderer)renderer).setWaveFormRenderMode(3);}
					
					// Panel size and opacity default to 1, amplitude to 0.2; the values go to the
					// renderer unscaled.
					float panelSize = prefs.getFloat("panel_size", 1);							
					((JungleofFlowers3DRenderer)renderer).setWaveFormRendererSize(panelSize);
					
					float amplitude = prefs.getFloat("amplitude", 0.2f);							
					((JungleofFlowers3DRenderer)renderer).setWaveFormRendererAmplitudeFac(amplitude);
					
					int color1 = prefs.getInt("color_1", Color.WHITE);
					((JungleofFlowers3DRenderer)renderer).setWaveFormRendererColor1(color1);
					
					int color2 = prefs.getInt("color_2", Color.BLACK);
					((JungleofFlowers3DRenderer)renderer).setWaveFormRendererColor2(color2);
					
					float opacity = prefs.getFloat("opacity", 1);
					((JungleofFlowers3DRenderer)renderer).setWaveFormRendererOpacity(opacity);
					
					// Falling leaves and the two excitement levels are read only in full mode;
					// reduced mode sets none of them.
					boolean fallingLeaves = prefs.getBoolean("falling_leaves", false);
					((JungleofFlowers3DRenderer)renderer).setShedingLeafes(fallingLeaves);
					
					boolean excitementByMusic = prefs.getBoolean("excitement_by_music", true);
					((JungleofFlowers3DRenderer)renderer).setExcitementbyMusic(excitementByMusic);
					
					float excitement1 = prefs.getFloat("excitement_1", 0.5f);
					((JungleofFlowers3DRenderer)renderer).setExcitementbyMusic1(excitement1);

					float excitement2 = prefs.getFloat("excitement_2", 0.5f);
					((JungleofFlowers3DRenderer)renderer).setExcitementbyMusic2(excitement2);
					
					// Labels must match the stored strings exactly, including the spelling
					// "Standart", which maps to style 0; "Toon" to "Transparent" map to 1 through
					// 4.
					String renderStyle = prefs.getString("flower_render_style", "Standart");						
					
					if(renderStyle.equals("Standart"))			{((JungleofFlowers3DRenderer)renderer).setFlowerRenderStyle(0);}
					if(renderStyle.equals("Toon"))				{((JungleofFlowers3DRenderer)renderer).setFlowerRenderStyle(1);}
					if(renderStyle.equals("Flat"))				{((JungleofFlowers3DRenderer)renderer).setFlowerRenderStyle(2);}
					if(renderStyle.equals("Simple"))			{((JungleofFlowers3DRenderer)renderer).setFlowerRenderStyle(3);}
					if(renderStyle.equals("Transparent"))		{((JungleofFlowers3DRenderer)renderer).setFlowerRenderStyle(4);}
					
					// set flower style, load file 
					int  nStyle = -1;
					// Labels "Style 1" to "Style 3" become asset indices 0 to 2; anything else
					// leaves nStyle at -1 so loadStyle skips loading.
					String flowerStyle = prefs.getString("flower_style", "Style 3");
					if(flowerStyle.equals("Style 1") ){nStyle = 0;}
					if(flowerStyle.equals("Style 2")) {nStyle = 1;}
					if(flowerStyle.equals("Style 3")) {nStyle = 2;}

                    // Logs the triggering key, which is "null" when the call carries no key.
                    Log.i("JungleofFlowers3DLiveWallpaper","onSharedPreferenceChanged:" +key);
					// reload style file
                    try{
					     // An IOException, from a missing asset or a truncated file, is printed
					     // and ignored; values already read from a truncated file stay applied and
					     // the rest keep their preference values.
					     loadStyle(nStyle);
                    }
                    catch(java.io.IOException ex){
                        ex.printStackTrace();
                    }
					// reinitiate  flower with new style
                    if( key!=null && key.equals("flower_style") ){
					     reinitFlower();
                    }
					
					
					// Resumes audio input only when it was running on entry, pairing with the stop
					// above.
					if( audioWasRunning ) wallpaper.audioInput.start();
				}
				else
				{
					// reduced mode: fixed camera, visualization and flower style
					((JungleofFlowers3DRenderer)renderer).setCamera(0);					
					     
			        
					// Camera distance, quality, speed, touch, slow motion and background use the
					// same mappings as the full branch.
					float cameraDistance = prefs.getFloat("camera_distance",0.4f);
					((JungleofFlowers3DRenderer)renderer).setCameraDistance((cameraDistance*0.9f+0.1f));
					
					
					String quality = prefs.getString("render_quality","Low");
					if(quality.equals("Low"))	{((JungleofFlowers3DRenderer)renderer).setInterpolationRes(2);}
					if(quality.equals("Medium")){((JungleofFlowers3DRenderer)renderer).setInterpolationRes(3);}
					if(quality.equals("High")){	 ((JungleofFlowers3DRenderer)renderer).setInterpolationRes(4);}
					if(quality.equals("Very High")){((JungleofFlowers3DRenderer)renderer).setInterpolationRes(5);}
				
					float aniSpeed = prefs.getFloat("animation_speed",0.333f);
					((JungleofFlowers3DRenderer)renderer).setAnimationSpeed(((aniSpeed*1.0f + 0.333f)*0.5f)/0.666f);
				
					float touchSense = prefs.getFloat("touch_sensibility",0.5f);
					((JungleofFlowers3DRenderer)renderer).setTouchSensibility(touchSense);
				
					float slowMotion = prefs.getFloat("slow_motion",0.9f);
					((JungleofFlowers3DRenderer)renderer).setSlowMotion(slowMotion);
									
					String backgroundMode = prefs.getString("bg_bg", "Sky Box 1");
					if( backgroundMode.equals( "Sky Box 1" ) )      ((JungleofFlowers3DRenderer)renderer).setPendingBGMode(1);
					if( backgroundMode.equals( "Sky Box 2" ) )      ((JungleofFlowers3DRenderer)renderer).setPendingBGMode(0);
					if( backgroundMode.equals( "Sky Box 3" ) )      ((JungleofFlowers3DRenderer)renderer).setPendingBGMode(2);
					if( backgroundMode.equals( "Two Color Sphere" )) ((JungleofFlowers3DRenderer)renderer).setPendingBGMode(3);					
					if( backgroundMode.equals( "Custom Image" )) {
						// only reload the image when the background setting itself changed
						if( key!=null && key.equals("bg_bg") )
						{
							SettingsStore settings = new SettingsStore(wallpaper.getBaseContext());
							
							String imagePath = (String)settings.getValue("customimagepath", "noimage");
							
							settings.close();
							if(!imagePath.equals("noimage"))
								loadCustomImage(imagePath);
						}
						
						((JungleofFlowers3DRenderer)renderer).setPendingBGMode(4);
					}
					
					int color=	prefs.getInt("bg_color_1",Color.WHITE);
					((JungleofFlowers3DRenderer)renderer).setBackgroundColor1(color);
					
					color = prefs.getInt("bg_color_2",Color.BLACK);
					((JungleofFlowers3DRenderer)renderer).setBackgroundColor2(color);
				

								
					// Only bole length and curviness come from preferences here; the bole and
					// branch colors and shape parameters are left to the fixed style file.
					float boleLength = prefs.getFloat("bole_length",0.5f);
					((JungleofFlowers3DRenderer)renderer).setBoleLength(boleLength);
					
					float boleCurviness = prefs.getFloat("bole_curviness",0.5f);
					((JungleofFlowers3DRenderer)renderer).setBoleCurviness(boleCurviness);

					
					// The label is fixed, so of the four checks only "Waveform" matches and render
					// mode 1 is always set.
					String visualization = "Waveform";						
					
					if(visualization.equals("Off"))			{((JungleofFlowers3DRenderer)renderer).setWaveFormRenderMode(0);}
					if(visualization.equals("Waveform"))	{((JungleofFlowers3DRenderer)renderer).setWaveFormRenderMode(1);}
					if(visualization.equals("Spectrum"))	{((JungleofFlowers3DRenderer)renderer).setWaveFormRenderMode(2);}
					if(visualization.equals("Equalizer"))	{((JungleofFlowers3DRenderer)renderer).setWaveFormRenderMode(3);}
					
					// Panel size, both waveform colors and opacity are constants in reduced mode;
					// only amplitude is still read from preferences.
					float panelSize = 1;							
					((JungleofFlowers3DRenderer)renderer).setWaveFormRendererSize(panelSize);
					
					float amplitude = prefs.getFloat("amplitude", 0.2f);							
					((JungleofFlowers3DRenderer)renderer).setWaveFormRendererAmplitudeFac(amplitude);
					
					int color1 = Color.WHITE;
					((JungleofFlowers3DRenderer)renderer).setWaveFormRendererColor1(color1);
					
					int color2 = Color.BLACK;
					((JungleofFlowers3DRenderer)renderer).setWaveFormRendererColor2(color2);
					
					float opacity =1;
					((JungleofFlowers3DRenderer)renderer).setWaveFormRendererOpacity(opacity);
					
					
					// Music excitement can be toggled, but its two levels keep whatever values the
					// renderer already holds.
					boolean excitementByMusic = prefs.getBoolean("excitement_by_music", true);
					((JungleofFlowers3DRenderer)renderer).setExcitementbyMusic(excitementByMusic);
					
					String renderStyle = prefs.getString("flower_render_style", "Standart");						
					
					if(renderStyle.equals("Standart"))			{((JungleofFlowers3DRenderer)renderer).setFlowerRenderStyle(0);}
					if(renderStyle.equals("Toon"))				{((JungleofFlowers3DRenderer)renderer).setFlowerRenderStyle(1);}
					if(renderStyle.equals("Flat"))				{((JungleofFlowers3DRenderer)renderer).setFlowerRenderStyle(2);}
					if(renderStyle.equals("Simple"))			{((JungleofFlowers3DRenderer)renderer).setFlowerRenderStyle(3);}
					if(renderStyle.equals("Transparent"))		{((JungleofFlowers3DRenderer)renderer).setFlowerRenderStyle(4);}
				
					// set flowers style 3
					int nStyle = 2;
					

					// reload style file
                    try{
					     // Always loads jofstyle2.j3d, the asset behind the full mode's default
					     // "Style 3"; failures are printed and ignored as in the full branch.
					     loadStyle(nStyle);
                    }
                    catch(java.io.IOException ex){
                        ex.printStackTrace();
                    }
					// reinitiate  flower with new style
                    if( key!=null && key.equals("flower_style") ){
					     // A flower_style change still rebuilds the flower here, though the style
					     // itself stays fixed at index 2.
					     reinitFlower();
                    }
					
					
					// Restarts audio input under the same condition as the full branch.
					if( audioWasRunning ) wallpaper.audioInput.start();
					
 
				}
			}
			
		}	
	}

}
