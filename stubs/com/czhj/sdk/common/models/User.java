/*
 * Stand-in for the ad SDK's User model: a type only, the result type of ApiService.getUser, which
 * nothing calls.
 */
package com.czhj.sdk.common.models;

public class User {
}
