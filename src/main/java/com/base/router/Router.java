package com.base.router;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.base.muslim.base.fragment.BaseFragment;

/**
 * Opens screens by their class name, so that one area needs no import of another's classes.
 */
public class Router {

    public static void open(Context context, String className) {
        openWithExtras(context, className, null);
    }

    public static void openWithExtras(Context context, String className, Bundle extras) {
        // The class is looked up in the context's own package; an unknown name fails in
        // startActivity.
        Intent intent = new Intent().setClassName(context, className);
        if (extras != null) intent.putExtras(extras);
        context.startActivity(intent);
    }

    /** A new instance of the fragment class of that name. */
    public static BaseFragment createFragment(String className) {
        try {
            // The class needs a public no-argument constructor.
            return (BaseFragment) Class.forName(className).newInstance();
        } catch (ReflectiveOperationException e) {
            // Reflection failures become an IllegalArgumentException naming the class.
            throw new IllegalArgumentException(className, e);
        }
    }
}
