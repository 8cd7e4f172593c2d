// Stand-in for the repackaged httpmime the app bundled: hands on to httpmime's MultipartEntity.
package internal.org.apache.http.entity.mime;

@SuppressWarnings("deprecation")
public class MultipartEntity extends org.apache.http.entity.mime.MultipartEntity {
}
