/* Stand-in for the Umeng social share SDK (no network): only what BaseActivity and Native call. */
package com.umeng.socialize.bean;

/** What a post was made about; the stand-in keeps nothing in it. */
public class SocializeEntity {
}
