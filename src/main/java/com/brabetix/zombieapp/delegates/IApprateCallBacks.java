/*
 * Receives which of the rating dialog's three buttons was pressed.
 */
package com.brabetix.zombieapp.delegates;

public interface IApprateCallBacks {

    void onNeverButtonPressed();
    void onLaterButtonPressed();
    void onReviewButtonPressed();
}
