package com.google.firebase.messaging;

/**
 * Stand-in for Firebase Messaging's entry point (the push service cannot be had here). Whoever
 * plays the push service hands RemoteMessages to the app's FirebaseMessagingService.
 */
public class FirebaseMessaging {

    public static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    /** The shared instance. */
    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }
}
