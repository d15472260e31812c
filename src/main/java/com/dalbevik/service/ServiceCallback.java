/*
 * Empty interface with no methods, used only as a type.
 */
package com.dalbevik.service;

public interface ServiceCallback {
}
