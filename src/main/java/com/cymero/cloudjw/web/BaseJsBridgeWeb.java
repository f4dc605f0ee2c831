/*
 * Declares an empty abstract BaseActivity subtype with no members of its own.
 */
package com.cymero.cloudjw.web;

import com.cymero.cloudjw.base.BaseActivity;

public abstract class BaseJsBridgeWeb extends BaseActivity {
}
