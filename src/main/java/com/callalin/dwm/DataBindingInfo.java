/*
 * Marker class carrying the @BindingBuildInfo annotation for data binding.
 */
package com.callalin.dwm;

import androidx.databinding.BindingBuildInfo;

@BindingBuildInfo
public class DataBindingInfo {
}
