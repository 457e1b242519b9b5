/*
 * Gives a feature's name, which the example prints before its snapshot.
 */
package com.priterex.android.essentialkit.common.interfaces;

public interface IFeature {
    String getFeatureName();
}
