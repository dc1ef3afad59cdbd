/* Stand-in for the Umeng social share SDK (no network): only what BaseActivity and Native call. */
package com.umeng.socialize.controller;

public enum RequestType {
	SOCIAL
}
