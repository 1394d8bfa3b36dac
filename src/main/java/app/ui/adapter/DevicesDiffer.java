package app.ui.adapter;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.AdapterListUpdateCallback;
import androidx.recyclerview.widget.BatchingListUpdateCallback;
import androidx.recyclerview.widget.DiffUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import kr.co.dorvetix.adapter.DevicesAdapter;

/**
 * Observer that diffs each new device list against the adapter's current one and sends only the
 * resulting insert, remove and change events to the adapter, so unchanged rows are not rebound.
 */
public final class DevicesDiffer implements Observer {
    public final DevicesAdapter adapter;

    public DevicesDiffer(final DevicesAdapter devicesAdapter) {
        this.adapter = devicesAdapter;
    }

    // Diffs the adapter's current device list against the new one and dispatches the changes to the adapter
    @Override
    public final void onChanged(final Object o) {
        final DevicesAdapter adapter = this.adapter;
        // The posted value must be a List of DeviceInfo, or this fails with ClassCastException. A
        // null old or new list counts as size 0 below.
        final List list = (List<DeviceInfo>)o;
        final List<DeviceInfo> devices = adapter.devices;
        final DeviceDiffCallback deviceDiffCallback = new DeviceDiffCallback(devices, list);
        int size;
        if (devices != null) {
            size = devices.size();
        }
        else {
            size = 0;
        }
        final List<DeviceInfo> newDevices = deviceDiffCallback.newList;
        int size2;
        if (newDevices != null) {
            size2 = newDevices.size();
        }
        else {
            size2 = 0;
        }
        final ArrayList<DiffUtil.Snake> snakes = new ArrayList<DiffUtil.Snake>();
        final ArrayList<DiffUtil.Range> stack = new ArrayList<DiffUtil.Range>();
        // Work stack of sub-ranges still to diff. It starts as the whole of both lists, and each
        // found snake splits its range into a left and a right part.
        stack.add(new DiffUtil.Range(0, size, 0, size2));
        // Diagonals k run from -max to +max, so arrays of 2*max keep index max+k in range. Old 3
        // and new 5 give max 2+8=10 and arrays of length 20.
        final int max = Math.abs(size - size2) + (size + size2);
        final int length = max * 2;
        final int[] forward = new int[length];
        final int[] backward = new int[length];
        // Ranges that yield no snake are kept here and reused as left parts, so splitting
        // allocates fewer Range objects.
        final ArrayList<DiffUtil.Range> rangePool = new ArrayList<DiffUtil.Range>();
        while (!stack.isEmpty()) {
            final DiffUtil.Range range = stack.remove(stack.size() - 1);
            final int oldStart = range.oldListStart;
            final int oldEnd = range.oldListEnd;
            final int newStart = range.newListStart;
            final int newEnd = range.newListEnd;
            final int oldCount = oldEnd - oldStart;
            final int newCount = newEnd - newStart;
            DiffUtil.Snake snake;
            findSnake: {
                // A range empty on either side is pure inserts or pure removes. It yields no snake
                // and goes back to the pool.
                if (oldCount >= 1 && newCount >= 1) {
                    final int delta = oldCount - newCount;
                    // The forward and backward searches meet within half the edit script, rounded
                    // up. Old 3 and new 4 give dLimit 4.
                    final int dLimit = (oldCount + newCount + 1) / 2;
                    final int fromIndex = max - dLimit - 1;
                    final int toIndex = max + dLimit + 1;
                    // Only the window of diagonals this range can reach is reset. Backward values
                    // start at oldCount because that search walks from the range's end, and their
                    // window is shifted by delta because backward diagonals are centred on delta.
                    Arrays.fill(forward, fromIndex, toIndex, 0);
                    Arrays.fill(backward, fromIndex + delta, toIndex + delta, oldCount);
                    // With an odd length difference the paths can first overlap after a forward
                    // step, and with an even one after a backward step. So overlap is checked in
                    // only one pass.
                    final boolean checkInForward = delta % 2 != 0;
                    int d = 0;
                    search:
                    while (d <= dLimit) {
                        final int minK = -d;
                        int k = minK;
                        boolean reverse;
                        while (true) {
                            if (k > d) {
                                // forward pass for this d is done, run the backward pass
                                int backK = minK;
                                while (true) {
                                    if (backK > d) {
                                        d++;
                                        continue search;
                                    }
                                    // The backward diagonal is mapped onto the forward diagonal
                                    // numbering so both arrays share one index.
                                    final int shiftedK = backK + delta;
                                    int x;
                                    boolean removal;
                                    if (shiftedK != d + delta) {
                                        if (shiftedK != minK + delta) {
                                            final int index = max + shiftedK;
                                            if (backward[index - 1] < backward[index + 1]) {
                                                x = backward[max + shiftedK - 1];
                                                removal = false;
                                            }
                                            else {
                                                x = backward[max + shiftedK + 1] - 1;
                                                removal = true;
                                            }
                                        }
                                        else {
                                            x = backward[max + shiftedK + 1] - 1;
                                            removal = true;
                                        }
                                    }
                                    else {
                                        x = backward[max + shiftedK - 1];
                                        removal = false;
                                    }
                                    int y = x - shiftedK;
                                    // Slide back along matching items toward the range start.
                                    for (; x > 0 && y > 0 && deviceDiffCallback.areItemsTheSame(oldStart + x - 1, newStart + y - 1); x--, y--) {}
                                    final int index = max + shiftedK;
                                    backward[index] = x;
                                    // This is an overlap with the forward path on this diagonal.
                                    // The snake spans from the backward x to the forward x.
                                    if (!checkInForward && shiftedK >= minK && shiftedK <= d && forward[index] >= backward[index]) {
                                        snake = new DiffUtil.Snake();
                                        snake.y = (snake.x = backward[index]) - shiftedK;
                                        snake.size = forward[index] - backward[index];
                                        snake.removal = removal;
                                        reverse = true;
                                        break;
                                    }
                                    backK += 2;
                                }
                                break;
                            }
                            int x;
                            boolean removal;
                            if (k != minK) {
                                if (k != d) {
                                    final int index = max + k;
                                    if (forward[index - 1] < forward[index + 1]) {
                                        x = forward[max + k + 1];
                                        removal = false;
                                    }
                                    else {
                                        x = forward[max + k - 1] + 1;
                                        removal = true;
                                    }
                                }
                                else {
                                    x = forward[max + k - 1] + 1;
                                    removal = true;
                                }
                            }
                            else {
                                x = forward[max + k + 1];
                                removal = false;
                            }
                            int y = x - k;
                            // Slide forward along matching items for as long as they stay the
                            // same.
                            for (; x < oldCount && y < newCount && deviceDiffCallback.areItemsTheSame(oldStart + x, newStart + y); x++, y++) {}
                            final int index = max + k;
                            forward[index] = x;
                            // Overlap is tested only on diagonals the backward search of step d-1
                            // can have reached, from delta-(d-1) to delta+(d-1).
                            if (!checkInForward || k < delta - d + 1 || k > delta + d - 1 || forward[index] < backward[index]) {
                                k += 2;
                                continue;
                            }
                            snake = new DiffUtil.Snake();
                            snake.y = (snake.x = backward[index]) - k;
                            snake.size = forward[index] - backward[index];
                            snake.removal = removal;
                            reverse = false;
                            break;
                        }
                        snake.reverse = reverse;
                        break findSnake;
                    }
                    // Reached only if no overlap shows up within dLimit steps, which happens when
                    // item comparisons do not stay consistent for the whole diff.
                    throw new IllegalStateException("DiffUtil hit an unexpected case while trying to calculate the optimal path. Please make sure your data is not changing during the diff calculation.");
                }
                snake = null;
            }
            if (snake != null) {
                // Zero-length snakes are not recorded, but they still split the range so the edit
                // next to them is isolated.
                if (snake.size > 0) {
                    snakes.add(snake);
                }
                // The search worked in range-relative coordinates. From here on, snake.x and
                // snake.y are absolute list positions.
                snake.x += range.oldListStart;
                snake.y += range.newListStart;
                DiffUtil.Range left;
                if (rangePool.isEmpty()) {
                    left = new DiffUtil.Range();
                }
                else {
                    left = rangePool.remove(rangePool.size() - 1);
                }
                left.oldListStart = range.oldListStart;
                left.newListStart = range.newListStart;
                int leftNewEnd;
                // The left part ends where the snake starts. For a forward snake, the edit that
                // led onto it is excluded too: one old item for a removal, one new item for an
                // insertion.
                if (snake.reverse) {
                    left.oldListEnd = snake.x;
                    leftNewEnd = snake.y;
                }
                else if (!snake.removal) {
                    left.oldListEnd = snake.x;
                    leftNewEnd = snake.y - 1;
                }
                else {
                    left.oldListEnd = snake.x - 1;
                    leftNewEnd = snake.y;
                }
                left.newListEnd = leftNewEnd;
                stack.add(left);
                int rightNewStart;
                // The range object is reused as the right part, starting after the snake. For a
                // backward snake, the edit that follows it is skipped the same way.
                if (snake.reverse) {
                    if (!snake.removal) {
                        range.oldListStart = snake.x + snake.size;
                        rightNewStart = snake.y + snake.size + 1;
                    }
                    else {
                        range.oldListStart = snake.x + snake.size + 1;
                        rightNewStart = snake.y + snake.size;
                    }
                }
                else {
                    range.oldListStart = snake.x + snake.size;
                    rightNewStart = snake.y + snake.size;
                }
                range.newListStart = rightNewStart;
                // Left is pushed first, so the right part is popped next. The order does not
                // matter because snakes are sorted afterwards.
                stack.add(range);
            }
            else {
                rangePool.add(range);
            }
        }
        // Snakes are found in stack order, not list order, and dispatch below needs them sorted by
        // position.
        Collections.sort(snakes, DiffUtil.SNAKE_COMPARATOR);
        // Move detection is turned off here, so removals and insertions are reported as ranges
        // rather than as moves.
        final DiffUtil.DiffResult diffResult = new DiffUtil.DiffResult(deviceDiffCallback, snakes, forward, backward, false);
        // The new list must be in place before any event is dispatched, because notifying the
        // adapter can rebind rows that read adapter.devices.
        adapter.devices = list;
        final AdapterListUpdateCallback adapterListUpdateCallback = new AdapterListUpdateCallback(adapter);
        BatchingListUpdateCallback batchingListUpdateCallback;
        if ((Object) adapterListUpdateCallback instanceof BatchingListUpdateCallback) {
            batchingListUpdateCallback = (BatchingListUpdateCallback) (Object) adapterListUpdateCallback;
        }
        else {
            // Batching merges adjacent events of the same kind into single adapter notifications
            // until dispatchLastEvent.
            batchingListUpdateCallback = new BatchingListUpdateCallback(adapterListUpdateCallback);
        }
        final ArrayList<DiffUtil.PostponedUpdate> postponedUpdates = new ArrayList<DiffUtil.PostponedUpdate>();
        int oldListSize = diffResult.mOldListSize;
        int newListSize = diffResult.mNewListSize;
        // Walk snakes from last to first, so events for the gaps after a snake never shift the
        // positions of earlier items not yet reported.
        for (int i = diffResult.mSnakes.size() - 1; i >= 0; i--) {
            final DiffUtil.Snake snake = diffResult.mSnakes.get(i);
            int snakeSize = snake.size;
            final int endX = snake.x + snakeSize;
            final int endY = snake.y + snakeSize;
            // Old items between this snake's end and the next snake's start (oldListSize) were
            // removed. On the first pass, that start is the old list's end.
            if (endX < oldListSize) {
                int count = oldListSize - endX;
                if (!diffResult.mDetectMoves) {
                    batchingListUpdateCallback.onRemoved(endX, count);
                }
                else {
                    count--;
                    for (; count >= 0; count--) {
                        final int[] oldItemStatuses = diffResult.mOldItemStatuses;
                        final int pos = endX + count;
                        final int status = oldItemStatuses[pos] & 0x1f;
                        if (status != 0) {
                            if (status != 4 && status != 8) {
                                if (status != 16) {
                                    final StringBuilder sb = new StringBuilder();
                                    sb.append("unknown flag for pos ");
                                    sb.append(pos);
                                    sb.append(" ");
                                    sb.append(Long.toBinaryString(status));
                                    throw new IllegalStateException(sb.toString());
                                }
                                postponedUpdates.add(new DiffUtil.PostponedUpdate(pos, pos, true));
                            }
                            else {
                                final DiffUtil.PostponedUpdate matchingItem = DiffUtil.DiffResult.removePostponedUpdate(postponedUpdates, oldItemStatuses[pos] >> 5, false);
                                batchingListUpdateCallback.onMoved(pos, matchingItem.currentPos - 1);
                                if (status == 4) {
                                    final int currentPos = matchingItem.currentPos - 1;
                                    Objects.requireNonNull(diffResult.mCallback);
                                    batchingListUpdateCallback.onChanged(currentPos, 1, null);
                                }
                            }
                        }
                        else {
                            batchingListUpdateCallback.onRemoved(pos, 1);
                            final Iterator<DiffUtil.PostponedUpdate> iterator = postponedUpdates.iterator();
                            while (iterator.hasNext()) {
                                iterator.next().currentPos--;
                            }
                        }
                    }
                }
            }
            if (endY < newListSize) {
                int count = newListSize - endY;
                if (!diffResult.mDetectMoves) {
                    // Insertions go at endX because positions are still counted in old-list terms.
                    // Everything after that point was already handled, and everything before it is
                    // unchanged.
                    batchingListUpdateCallback.onInserted(endX, count);
                }
                else {
                    while (--count >= 0) {
                        final int[] newItemStatuses = diffResult.mNewItemStatuses;
                        final int pos = endY + count;
                        final int status = newItemStatuses[pos] & 0x1f;
                        if (status != 0) {
                            if (status != 4 && status != 8) {
                                if (status != 16) {
                                    final StringBuilder sb = new StringBuilder();
                                    sb.append("unknown flag for pos ");
                                    sb.append(pos);
                                    sb.append(" ");
                                    sb.append(Long.toBinaryString(status));
                                    throw new IllegalStateException(sb.toString());
                                }
                                postponedUpdates.add(new DiffUtil.PostponedUpdate(pos, endX, false));
                                continue;
                            }
                            batchingListUpdateCallback.onMoved(DiffUtil.DiffResult.removePostponedUpdate(postponedUpdates, newItemStatuses[pos] >> 5, true).currentPos, endX);
                            if (status == 4) {
                                Objects.requireNonNull(diffResult.mCallback);
                                batchingListUpdateCallback.onChanged(endX, 1, null);
                            }
                            continue;
                        }
                        batchingListUpdateCallback.onInserted(endX, 1);
                        final Iterator<DiffUtil.PostponedUpdate> iterator = postponedUpdates.iterator();
                        while (iterator.hasNext()) {
                            iterator.next().currentPos++;
                        }
                    }
                }
            }
            // Matched items still get a change event when their status marks their content as
            // changed.
            while (--snakeSize >= 0) {
                final int[] oldItemStatuses = diffResult.mOldItemStatuses;
                final int pos = snake.x + snakeSize;
                if ((oldItemStatuses[pos] & 0x1f) == 2) {
                    Objects.requireNonNull(diffResult.mCallback);
                    batchingListUpdateCallback.onChanged(pos, 1, null);
                }
            }
            // The gaps of the next, earlier snake end where this one starts.
            oldListSize = snake.x;
            newListSize = snake.y;
        }
        // The last merged event is held back until this call. Without it, the final change never
        // reaches the adapter.
        batchingListUpdateCallback.dispatchLastEvent();
    }
}
