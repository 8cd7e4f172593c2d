// Stand-in for the DianMe (Domob) offer wall SDK: the answer to a points query.
package cn.dm.android.data.listener;

import cn.dm.android.model.ErrorInfo;
import cn.dm.android.model.Point;

public interface CheckPointListener {
    void onResponse(Point point);

    void onError(ErrorInfo errorInfo);
}
