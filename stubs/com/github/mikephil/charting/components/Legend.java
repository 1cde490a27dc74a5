// Stand-in for MPAndroidChart's Legend (MPAndroidChart is not served); the stand-in draws none.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
