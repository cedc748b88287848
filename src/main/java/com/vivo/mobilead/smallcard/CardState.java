package com.vivo.mobilead.smallcard;

/** One activity's small card: its controller, view, lifecycle step and show countdown. */
class CardState {
    private int action;
    private SmallCardController presenter;
    private SmallCardView card;
    private int count;
    private int maxCount;
    private boolean showing;
    private boolean closed;

    CardState(int action, SmallCardController presenter) {
        this.action = action;
        this.presenter = presenter;
    }

    int getAction() {
        return action;
    }

    void setAction(int action) {
        this.action = action;
    }

    SmallCardController getPresenter() {
        return presenter;
    }

    void setPresenter(SmallCardController presenter) {
        this.presenter = presenter;
    }

    SmallCardView getCard() {
        return card;
    }

    void setCard(SmallCardView card) {
        this.card = card;
    }

    /** Seconds counted since the card loaded. */
    int getCount() {
        return count;
    }

    void setCount(int count) {
        this.count = count;
    }

    /** Seconds to wait before the card shows. */
    int getMaxCount() {
        return maxCount;
    }

    void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    void setShowing(boolean showing) {
        this.showing = showing;
    }

    /** Whether the card was put on screen. */
    boolean isShown() {
        return showing;
    }

    boolean isClosed() {
        return closed;
    }

    void setClosed(boolean closed) {
        this.closed = closed;
    }

    /** Destroys the ad behind the card and drops the view. */
    void release() {
        if (presenter != null) {
            presenter.destroy();
        }
        presenter = null;
        card = null;
    }
}
