// Stand-in for the DianMe (Domob) offer wall SDK: a failed points query (the stand-in never fails).
package cn.dm.android.model;

public class ErrorInfo {
}
