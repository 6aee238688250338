/*
 * Declares the hook through which the component injects MyFirebaseMessagingService fields.
 */
package com.lanvilia.podor.notification;

public interface MyFirebaseMessagingService_GeneratedInjector {
  void injectMyFirebaseMessagingService(MyFirebaseMessagingService myFirebaseMessagingService);
}
