// Stand-in for the EasyPermissions library (pub.devrel.easypermissions), written from the app's
// calls: marks a no-argument method that EasyPermissions.onRequestPermissionsResult runs again
// once every permission asked for with this request code is granted.
package pub.devrel.easypermissions;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface AfterPermissionGranted {
    int value();
}
