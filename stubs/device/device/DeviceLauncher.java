// Stand-in for the phone's launcher: run by Robolectric's runner (`mvn test -Dtest=DeviceLauncher`),
// it starts the manifest's launcher activity, does the OS's part through Device and saves a
// screenshot and the visible text of each screen it reaches under target/device/.
package device;

import android.app.Activity;
import android.content.Intent;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DeviceLauncher {

    @Test
    public void start() throws Exception {
        Device.awaitBackend();
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
        File dir = new File("target/device");
        Activity screen = Device.open(launch);
        for (int i = 1; screen != null && i <= 5; i++) {
            Device.save(screen, dir, i + "-" + screen.getClass().getSimpleName());
            Device.settle(1500);
            if (!screen.isFinishing()) {
                // the screen again once its network answers are in
                Device.save(screen, dir, i + "-" + screen.getClass().getSimpleName());
            }
            System.out.println("screen " + i + ": " + screen.getClass().getName());
            screen = Device.follow();
        }
    }
}
