/*
 * Single-callback hook that reports a dismissal with an untyped payload object.
 */
package com.dalvilia.izzb.communication.inter;

public interface OnDismissListener {
    void onDismiss(Object obj);
}
