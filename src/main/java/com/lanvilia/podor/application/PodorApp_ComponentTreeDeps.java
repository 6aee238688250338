/*
 * Declares an empty final class with no fields, methods or constructors.
 */
package com.lanvilia.podor.application;

public final class PodorApp_ComponentTreeDeps {
}
