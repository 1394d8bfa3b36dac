package app.ui.listeners;

/**
 * 지정된 항목을 목록에서 선택 상태로 표시
 */
public final class SelectionRunnable implements Runnable {
    public final SelectionActivity owner;
    public final long position;

    /** @param owner 이벤트 대상 액티비티, @param position 대상 항목 값 */
    public SelectionRunnable(SelectionActivity owner, long position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public final void run() {
        // position is an item value, not a list index. The index found for it is passed straight
        // to setSelection.
        int deviceIndex = owner.deviceAdapter.indexOf(position);
        owner.listView.setSelection(deviceIndex);
    }
}
