/*
 * Stand-in for the remote service's interface that ServiceHelper holds. Nothing calls a member on
 * it, so it has none. See the README.
 */
package com.remote.service.api;

public interface Service {
}
