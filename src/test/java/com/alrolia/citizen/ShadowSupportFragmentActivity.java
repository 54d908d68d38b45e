package com.alrolia.citizen;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.View;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * The support library on the class path (r7) takes every layout "fragment" tag as one of its own
 * fragments, so a map fragment (a framework fragment) in a dialog over a FragmentActivity fails to
 * inflate. Later support libraries, the ones the app was written against, leave framework
 * fragments to the Activity; this does the same.
 */
@Implements(FragmentActivity.class)
public class ShadowSupportFragmentActivity extends ShadowActivity {

    @RealObject FragmentActivity real;

    @Implementation
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        if ("fragment".equals(name)) {
            String cls = attrs.getAttributeValue(null, "class");
            if (cls == null) cls = attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "name");
            try {
                if (!Fragment.class.isAssignableFrom(Class.forName(cls, false, real.getClassLoader()))) return null;
            } catch (ClassNotFoundException e) {
                return null;
            }
        }
        return reflector(Original.class, real).onCreateView(name, context, attrs);
    }

    @ForType(FragmentActivity.class)
    interface Original {
        @Direct
        View onCreateView(String name, Context context, AttributeSet attrs);
    }
}
