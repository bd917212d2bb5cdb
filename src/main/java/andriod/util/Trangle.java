/*
 * Triangle defined by three points, with a containment test that compares its area to the summed
 * areas of the three triangles formed by the test point and each pair of vertices.
 */
package andriod.util;

import android.graphics.Point;

public class Trangle {
    Point p1 = null;
    Point p2 = null;
    Point p3 = null;

    public Trangle() {
    }

    public Trangle(Point a, Point b, Point c) {
        p1 = a;
        p2 = b;
        p3 = c;
    }

    public boolean IsIn(Point p) // 判断p点是不是在以a,b,c为三角形顶点的三角形里面
    {
        double abc, abp, acp, bcp;
        boolean isIn = false;
        abc = triangleArea(p1, p2, p3);
        abp = triangleArea(p1, p2, p);
        acp = triangleArea(p1, p3, p);
        bcp = triangleArea(p2, p3, p);
        // Exact double equality; a point on an edge gives a zero sub-area and counts as inside.
        if (abc == abp + acp + bcp)
            isIn = true;
        return isIn;
    }

    public boolean IsIn(int x, int y) // 判断p点是不是在以a,b,c为三角形顶点的三角形里面
    {
        double abc, abp, acp, bcp;
        boolean isIn = false;
        Point p = new Point(x, y);
        abc = triangleArea(p1, p2, p3);
        abp = triangleArea(p1, p2, p);
        acp = triangleArea(p1, p3, p);
        bcp = triangleArea(p2, p3, p);
        if (abc == abp + acp + bcp)
            isIn = true;
        return isIn;
    }

    private static double triangleArea(Point a, Point b, Point c) // 利用叉积的几何意义进行运算
    {
        // Half the absolute cross product; (0,0), (4,0), (0,4) gives 16 / 2 = 8.
        return Math.abs((a.x * b.y + b.x * c.y + c.x * a.y - b.x * a.y - c.x * b.y - a.x * c.y) / 2.0D);
    }
}
