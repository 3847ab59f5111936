/*
 * Plain JUnit tests of UtiMath. AVG gives 0 for null or empty input and the mean otherwise, as in
 * (1+2+7+0)/4 = 2.5. MAX and MIN are checked in both argument orders.
 */
package org.cocos2dx.javascript.uti;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

public class UtiMathTest {
    @Test
    public void averageMaxAndMin() {
        assertEquals(0.0f, UtiMath.AVG(null), 0.0f);
        assertEquals(0.0f, UtiMath.AVG(new ArrayList<Float>()), 0.0f);
        assertEquals(2.5f, UtiMath.AVG(Arrays.asList(1.0f, 2.0f, 7.0f, 0.0f)), 0.0001f);
        assertEquals(7, UtiMath.MAX(3, 7));
        assertEquals(7, UtiMath.MAX(7, 3));
        assertEquals(3, UtiMath.MIN(3, 7));
        assertEquals(3, UtiMath.MIN(7, 3));
    }
}
