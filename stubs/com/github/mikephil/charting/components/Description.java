// Stand-in for MPAndroidChart's Description (MPAndroidChart is not served); the stand-in draws none.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
