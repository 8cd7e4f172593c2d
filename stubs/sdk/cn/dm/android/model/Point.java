// Stand-in for the DianMe (Domob) offer wall SDK: the points this device holds on the wall.
package cn.dm.android.model;

public class Point {
    public int point;
}
