package com.cybetix.android;

import android.app.Application;
import android.app.Instrumentation;
import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.constraints.trackers.Trackers;

import com.cybetix.android.Utility.Constant;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInstrumentation;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Map;

/**
 * The host's start of the app's process: before Application.onCreate it installs the content
 * providers that the manifest declares, highest initOrder first, as a device does (Robolectric does
 * not), so that the libraries' initializers set up Firebase and WorkManager. Each test is a new
 * process: what those libraries and the app's chat connection kept from the test before is dropped first.
 */
@Implements(Instrumentation.class)
public class ShadowHostInstrumentation extends ShadowInstrumentation {

    @Implementation
    protected void callApplicationOnCreate(Application app) throws Exception {
        newProcess();
        ProviderInfo[] providers = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers;
        if (providers != null) {
            providers = providers.clone();
            Arrays.sort(providers, Comparator.comparingInt((ProviderInfo p) -> p.initOrder).reversed());
            for (ProviderInfo provider : providers) {
                Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class)).create(provider);
            }
        }
        app.onCreate();
    }

    private static void newProcess() throws Exception {
        WorkManagerImpl.setDelegate(null);
        clearStatic(WorkManagerImpl.class, WorkManagerImpl.class);
        Trackers.setInstance(null);
        FirebaseApp.clearInstancesForTest();
        // firebase-iid keeps its token store, made on the first context, in a static field
        clearStatic(FirebaseInstanceId.class, Class.forName("com.google.firebase.iid.zzat"));
        // FileProvider keeps each authority's roots, the folders of the test that made them
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // the app's chat connection and the screens' broadcast receivers belonged to the process before
        if (Constant.mXMPPTCPConnection != null) Constant.mXMPPTCPConnection.instantShutdown();
        Constant.mXMPPTCPConnection = null;
        Constant.XMPP_IS_CONNECTING = false;
        Field broadcasts = LocalBroadcastManager.class.getDeclaredField("mInstance");
        broadcasts.setAccessible(true);
        broadcasts.set(null, null);
    }

    private static void clearStatic(Class<?> owner, Class<?> type) throws Exception {
        for (Field field : owner.getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers()) && field.getType() == type) {
                field.setAccessible(true);
                field.set(null, null);
            }
        }
    }
}
