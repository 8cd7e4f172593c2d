// Stand-in for the repackaged httpmime the app bundled: hands on to httpmime's StringBody.
package internal.org.apache.http.entity.mime.content;

import java.io.UnsupportedEncodingException;

@SuppressWarnings("deprecation")
public class StringBody extends org.apache.http.entity.mime.content.StringBody {
    public StringBody(String text) throws UnsupportedEncodingException {
        super(text);
    }
}
