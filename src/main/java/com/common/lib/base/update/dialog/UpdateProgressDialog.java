package com.common.lib.base.update.dialog;

/**
 * Progress of an update download; the base screen only holds a reference to one.
 */
public class UpdateProgressDialog {
}
