/*
 * Stands in for a settings screen: the activity shows a dialog with two buttons that open web
 * pages in a browser, and closes itself once the dialog is cancelled.
 */
package com.RaltaRen.JungleofFlowers3DLiveWallpaper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

public class LWPTrialSettingReplacement extends Activity implements DialogInterface.OnCancelListener
{
	@Override
	public void onCancel(DialogInterface dialog)
	{
		// Delegating to the activity's back handling closes the activity rather than leaving its
		// bare layout on screen behind a cancelled dialog.
		super.onBackPressed();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		 super.onCreate(savedInstanceState);
		 
         LWPTrialSettingReplacementDialog dialog = new LWPTrialSettingReplacementDialog(this);
         dialog.show();
         // Attaching the listener after show() still works, because a cancel can only come from
         // user input that arrives later.
         dialog.setOnCancelListener(this);
         
        this.setContentView(R.layout.trial_setting_replacement_layout);
    }
	
	public class LWPTrialSettingReplacementDialog extends Dialog implements View.OnClickListener
	{
		private Button m_GetFullVersionButton;
		private Button m_VisitUsButton;
		 
	    public LWPTrialSettingReplacementDialog(Context context)
        {
                super(context);
                // A window feature has to be requested before content is set, otherwise Android
                // throws.
                this.requestWindowFeature(Window.FEATURE_NO_TITLE);
                this.setContentView(R.layout.trial_setting_replacement_dialog_layout);
                
                m_GetFullVersionButton = (Button)this.findViewById(R.id.get_full_version_button_id);
                m_VisitUsButton = (Button)this.findViewById(R.id.visit_us_button_id);
                
                m_GetFullVersionButton.setOnClickListener(this);
                m_VisitUsButton.setOnClickListener(this);
        }
	     
	    @Override
	    public void onClick(View v) 
	    {
            // Buttons are matched by identity against the two looked up in the constructor; each
            // builds an ACTION_VIEW intent so the system opens the link in an app that can show
            // it.
            if (v == m_GetFullVersionButton)
            {
    			Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(LWPTrialSettingReplacement.this.getString(R.string.get_full_version_android_market_url)));
    			LWPTrialSettingReplacement.this.startActivity(browserIntent);
            }
            
            if (v == m_VisitUsButton)
            {
    			Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.studio.example"));
    			LWPTrialSettingReplacement.this.startActivity(browserIntent);
            }
	     }
	}
}
