/*
 * Growable list of primitive ints in one array plus a count; only the first size slots hold
 * elements, and slots past size may still contain old values. Whenever add or insert finds the
 * array full, capacity grows by 12 while size is under 6 and by half the size otherwise. Removal
 * shifts the tail left with System.arraycopy, and clear only resets the count.
 */
package com.ucweb.collection;

public final class IntArrayList {
    private int[] elements;
    private int size;

    public IntArrayList() {
        this(12);
    }

    public IntArrayList(int capacity) {
        this.elements = new int[capacity];
    }

    public final void add(int value) {
        int i = this.size;
        int[] data = this.elements;
        int[] grown;
        if (i == data.length) {
            // Growth example: a full list of 12 grows to 12 + 6 = 18; a list created with capacity
            // 0 grows to 12 on its first add.
            grown = new int[i + (i < 6 ? 12 : i >> 1)];
            System.arraycopy(data, 0, grown, 0, i);
            this.elements = grown;
            data = grown;
        }
        grown = data;
        grown[i] = value;
        this.size = (i + 1);
    }

    public final void insert(int index, int value) {
        int[] data = this.elements;
        int i = this.size;
        // index == size is allowed and appends at the end.
        if (index > i || index < 0) {
            checkIndex(index, i);
        }
        if (i < data.length) {
            System.arraycopy(data, index, data, index + 1, i - index);
        }
        else {
            // When full, the new array is filled in two copies that leave a gap at index, so the
            // elements are moved only once.
            int j = i + (i < 6 ? 12 : i >> 1);
            int[] grown = new int[j];
            System.arraycopy(data, 0, grown, 0, index);
            System.arraycopy(data, index, grown, index + 1, i - index);
            this.elements = grown;
            data = grown;
        }
        data[index] = value;
        this.size = (i + 1);
    }

    public final void clear() {
        // The array and its stale values are kept; only the count is reset.
        if (this.size != 0)
            this.size = 0;
    }

    public final int get(int index) {
        // Only the upper bound is checked here; a negative index is left to the array access
        // itself, which throws.
        if (index >= this.size)
            checkIndex(index, this.size);
        return this.elements[index];
    }

    public final int size() {
        return this.size;
    }

    public final boolean contains(int value) {
        int[] data = this.elements;
        int i = this.size;
        for (int j = 0; ; j++)
            if (j < i) {
                // Linear scan over the used prefix only.
                if (value == data[j]) {
                    return true;
                }
            } else
                return false;
    }

    public final int indexOf(int value) {
        int[] data = this.elements;
        int i = this.size;
        // Returns the first matching position, or -1 when the value is absent.
        for (int j = 0; ; j++) {
            if (j < i) {
                if (value != data[j])
                    continue;
            } else
                return -1;
            return j;
        }
    }

    public final int removeAt(int index) {
        int[] data = this.elements;
        int i = this.size;
        if (index >= i) {
            checkIndex(index, i);
        }
        // The value is read before the shift overwrites it. Example: size 5, removing index 1
        // copies the 3 elements at 2..4 down to 1..3, and size becomes 4.
        int j = data[index];
            int k = i - 1;
            System.arraycopy(data, index + 1, data, index, k - index);
            this.size = k;
        return j;
    }

    public final void removeRange(int fromIndex, int toIndex) {
        // An empty range returns before any bounds check, even if both indexes are out of range.
        if (fromIndex == toIndex)
            return;
        int[] data = this.elements;
        int i = this.size;
        if (fromIndex >= i) {
            throw new IndexOutOfBoundsException("fromIndex " + fromIndex + " >= size " + this.size);
        }
          if (toIndex > i)
              throw new IndexOutOfBoundsException("toIndex " + toIndex + " > size " + this.size);
          if (fromIndex > toIndex)
              throw new IndexOutOfBoundsException("fromIndex " + fromIndex + " > toIndex " + toIndex);
          // Removes the half-open range [fromIndex, toIndex). Example: size 6 with range [1, 3)
          // moves the 3 elements at 3..5 down to 1..3, and size becomes 4.
          System.arraycopy(data, toIndex, data, fromIndex, i - toIndex);
          this.size = (i - (toIndex - fromIndex));
    }

    public final void set(int index, int value) {
        if (index >= this.size)
            checkIndex(index, this.size);
        this.elements[index] = value;
    }

    public final int[] toArray() {
        int i = this.size;
        // A new array exactly size long, independent of the backing array.
        int[] result = new int[i];
        System.arraycopy(this.elements, 0, result, 0, i);
        return result;
    }

    public final void trimToSize() {
        int i = this.size;
        // An empty list keeps its current array rather than shrinking to zero length.
        if ((i != this.elements.length) && (i > 0)) {
            int[] trimmed = new int[i];
            System.arraycopy(this.elements, 0, trimmed, 0, i);
            this.elements = trimmed;
        }
    }

    /**
     * Always throws; it never returns normally.
     */
    private static IndexOutOfBoundsException checkIndex(int index, int size) {
        throw new IndexOutOfBoundsException("Invalid index " + index + ", size is " + size);
    }
}
