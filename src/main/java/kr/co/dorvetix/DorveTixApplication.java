/*
 * Sets up process-wide state at application start: it records in a static flag whether the
 * installed package is debuggable, then wraps the previous default uncaught exception handler with
 * CrashHandler. On a crash, CrashHandler attaches the user session and the game configuration text
 * to Firebase Crashlytics as custom keys. It then passes the exception on to the saved handler and
 * kills the process.
 */
package kr.co.dorvetix;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import app.auth.UserSession;
import app.model.ActivityStack;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class DorveTixApplication extends Application {
    public static boolean isDebuggable;
    public Thread.UncaughtExceptionHandler defaultUncaughtHandler;

    // 처리되지 않은 예외 발생 시 크래시 정보를 남긴 뒤 기본 핸들러로 넘김.
    public class CrashHandler implements Thread.UncaughtExceptionHandler {
        @Override
        public void uncaughtException(Thread thread, Throwable throwable) {
            // 로그를 기록하거나 예외 처리를 수행
            try {
                FirebaseCrashlytics nl = FirebaseCrashlytics.getInstance();
                if(UserSession.getInstance() != null)
                    nl.setCustomKey("1.UserInfo", UserSession.getInstance().toString());
                // 게임콘텐츠 불러온 경우.
                if(ActivityStack.getInstance().gameConfig != null)
                {
                    // 데이터를 나누어서 1000바이트 단위로 전송
                    byte[] byteData = ActivityStack.getInstance().gameConfig.toString().getBytes();
                    // Cuts the bytes into 1000-byte pieces under keys ending in 0, 1, 2 and so on.
                    // For 2500 bytes, numChunks is 2 and remainder is 500, giving pieces 0-999,
                    // 1000-1999 and 2000-2499; for exactly 2000 bytes the third piece is empty.
                    int encodedDataLength = byteData.length;
                    int numChunks = encodedDataLength / 1000;
                    int remainder = encodedDataLength % 1000;

                    int start = 0;
                    for (int i = 0; i < numChunks + 1; i++) {
                        int end = (i == numChunks) ? remainder : 1000;
                        String chunk = new String(byteData, start, end);
                        String title = "4.GamecContent_log" + i;
                        nl.setCustomKey(title, chunk);

                        start += 1000;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // 기본 핸들러에 예외를 넘긴 후 프로세스 종료
            defaultUncaughtHandler.uncaughtException(thread, throwable);
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(-1);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Get the module's build type information
        PackageManager packageManager = getPackageManager();
        int flags = 0;
        try {
            // Reads the FLAG_DEBUGGABLE bit from the installed package's flags; a failed lookup
            // counts as not debuggable.
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(getPackageName(), flags);isDebuggable = (applicationInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (PackageManager.NameNotFoundException e) {
            isDebuggable = false;
        }

        // The previous handler must be saved before CrashHandler is installed, or CrashHandler
        // would delegate to itself.
        defaultUncaughtHandler = Thread.getDefaultUncaughtExceptionHandler(); // 디폴트 핸들러
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler()); // 현재 핸들러를 디폴트 핸들러로 설정
    }
}
