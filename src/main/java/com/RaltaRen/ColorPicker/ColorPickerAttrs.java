/*
 * Empty final class with no members, so it holds no attributes or behavior.
 */
package com.RaltaRen.ColorPicker;

public final class ColorPickerAttrs
{
}
