/*
 * Single no-argument callback contract for implementers to run their follow-up work in.
 */
package com.welsalia.common.module.policy;

/**
 * Called when the user agrees in PrivacyPolicyDialog.
 */
public interface PrivacyPolicyInterface {
    void onPrivacyPolicy();
}
