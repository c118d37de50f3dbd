/*
 * Turns a URI string into navigation based on its action query parameter. Each supported action is
 * checked by its own if, and a missing or unknown action does nothing. Actions that open app
 * screens go through openActivity, which copies a string map into intent extras; other actions
 * build view intents directly.
 */
package framework.home;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import java.util.HashMap;
import java.util.Map;

public class NavUtils {

    public static void navigate(final Context ctx, String u) {
        Uri uri = Uri.parse(u);
        String action = uri.getQueryParameter("action");
        if (action != null) {
            if (action.equals("home")) {
                openActivity(ctx, MainActivity.class, null);
            }
            // A book link without an id is ignored; the id is passed on as a string extra.
            if (action.equals("book") && uri.getQueryParameter("id") != null) {
                Map<String, String> map = new HashMap<String, String>();
                map.put("id", "" + uri.getQueryParameter("id"));
                openActivity(ctx, BookActivity.class, map);
            }
            // Reopens MainActivity with open set to weblinks and, when present, the link value as
            // an extra.
            if (action.equals("weblinks")) {
                Map<String, String> map = new HashMap<String, String>();
                map.put("open", "weblinks");
                if (uri.getQueryParameter("link") != null) {
                    map.put("link", uri.getQueryParameter("link"));
                }
                openActivity(ctx, MainActivity.class, map);
            }
            // Opens the given url with a general view intent in the browsable category, leaving
            // the choice of handler to the system.
            if (action.equals("market") && uri.getQueryParameter("url") != null) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setData(Uri.parse(uri.getQueryParameter("url")));
                ctx.startActivity(intent);
            }
            // Uses the package's own launch intent when getPackageInfo finds it, otherwise opens
            // its store page by URL.
            if (action.equals("profile")) {
                final String packageName = ctx.getPackageName();
                boolean isAppInstalled = appInstalledOrNot(ctx, packageName);
                if (isAppInstalled) {
                    Intent LaunchIntent = null;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.CUPCAKE) {
                        LaunchIntent = ctx.getPackageManager().getLaunchIntentForPackage(packageName);
                    }
                    ctx.startActivity(LaunchIntent);
                } else {
                    Intent appIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
                    ctx.startActivity(appIntent);
                }
            }
        }
    }

    private static void openActivity(Context ctx, Class c, Map<String, String> data) {
        Intent intent = new Intent(ctx, c);
        if (data != null) {
            // An action key, if present, becomes the intent action and is also copied as an extra
            // by the loop below.
            if (data.containsKey("action")) {
                intent.setAction(data.get("action"));
            }
            for (String k : data.keySet()) {
                intent.putExtra(k, data.get(k));
            }
        }
        try {
            // MainActivity starts as the root of a new task with the old task cleared, so back
            // does not return to earlier screens.
            if (c.equals(MainActivity.class)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            }
        } catch (final Throwable t) {
            t.printStackTrace();
        }
        ctx.startActivity(intent);
    }

    /**
     * getPackageInfo throws NameNotFoundException when the package is absent, which is reported as
     * not installed.
     */
    private static boolean appInstalledOrNot(Context ctx, String packageName) {
        PackageManager packageManager = ctx.getPackageManager();
        boolean app_installed;
        try {
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }
}
