/*
 * Maps int keys to float values using two parallel arrays kept in ascending key order, with size
 * marking the used prefix. Lookups use a binary search that returns either the key's index or the
 * bitwise complement of its insertion point. put either overwrites in place or shifts the tail
 * right to open a slot, growing both arrays through idealCapacity.
 */
package com.ucweb.collection;

public final class IntFloatMap
  implements Cloneable
{
  private int[] keys;
  private int size;
  private float[] values;

  @Override
  public final Object clone()
  {
    return copy();
  }

  public IntFloatMap() {
    // idealCapacity(10) gives 13: 40 rounds up to 2^6 - 12 = 52, and 52 / 4 = 13.
    int i = idealCapacity(10);
    this.keys = new int[i];
    this.values = new float[i];
    this.size = 0;
  }

  /**
   * Both arrays are cloned, so the copy and the original can change independently afterwards.
   */
  private IntFloatMap copy() {
    try {
      IntFloatMap map = (IntFloatMap)super.clone();
      map.keys = ((int[])this.keys.clone());
      map.values = ((float[])this.values.clone());
      return map;
    }
    catch (CloneNotSupportedException e)
    {
    }
    return null;
  }

  public final float get(int key)
  {
    int i = binarySearch(this.keys, this.size, key);
    if (i < 0) {
      // Absence is reported as -1.0; indexOfKey tells a missing key from a stored -1.0.
      return -1.0F;
    }
    return this.values[i];
  }

  /**
   * Takes a position, such as one returned by indexOfKey, not a key; the index is not checked
   * against size.
   */
  public final void remove(int index)
  {
    System.arraycopy(this.keys, index + 1, this.keys, index, this.size - (index + 1));
    System.arraycopy(this.values, index + 1, this.values, index, this.size - (index + 1));
    this.size -= 1;
  }

  public final void put(int key, float value)
  {
    int i = binarySearch(this.keys, this.size, key);

    if (i >= 0) {
      this.values[i] = value;
    }
    else {
      // Recovers the insertion point. Example: with keys [3, 7], putting 5 gets -2 from the
      // search, and ~(-2) = 1.
      i = i ^ 0xFFFFFFFF;

      if (this.size >= this.keys.length) {
        int j = idealCapacity(this.size + 1);
        int[] newKeys = new int[j];
        float[] newValues = new float[j];

        System.arraycopy(this.keys, 0, newKeys, 0, this.keys.length);
        System.arraycopy(this.values, 0, newValues, 0, this.values.length);

        this.keys = newKeys;
        this.values = newValues;
      }

      // When the slot is at the end, there is no tail to shift.
      if (this.size - i != 0) {
        System.arraycopy(this.keys, i, this.keys, i + 1, this.size - i);
        System.arraycopy(this.values, i, this.values, i + 1, this.size - i);
      }

      this.keys[i] = key;
      this.values[i] = value;
      this.size += 1;
    }
  }

  public final int size()
  {
    return this.size;
  }

  public final int keyAt(int index)
  {
    return this.keys[index];
  }

  public final float valueAt(int index)
  {
    return this.values[index];
  }

  public final int indexOfKey(int key)
  {
    return binarySearch(this.keys, this.size, key);
  }

  public final void clear()
  {
    // Only the count is reset; the arrays keep their capacity.
    this.size = 0;
  }

  // Returns the index of key, or the bitwise complement of its insertion point.
  private static int binarySearch(int[] array, int length, int key)
  {
    // i is an exclusive lower bound and high an exclusive upper bound. The loop ends with high at
    // the first slot whose key is >= key. Example: keys [3, 7] with key 5 goes i=-1, high=2, then
    // i=0, then high=1; since 7 != 5, the result is ~1 = -2.
    int i = -1;
    int high = length + 0;

    while (high - i > 1) {
      int j = (high + i) / 2;
      if (array[j] < key)
        i = j;
      else {
        high = j;
      }
    }
    if (high == length + 0)
      high = (0 + length ^ 0xFFFFFFFF);
    else if (array[high] != key)
    {
      high = high ^ 0xFFFFFFFF;
    }

    return high;
  }

  // Grows the capacity so that capacity * 4 equals the next (2^n - 12).
  private static int idealCapacity(int capacity)
  {
    // The loop finds the smallest 2^j - 12 (j from 4 to 31) that is at least capacity * 4. If none
    // fits, i keeps capacity * 4, so the method returns capacity.
    int i = capacity * 4;

    int j = 4;
    while (j < 32) {
      if (i <= (1 << j) - 12) {
        i = (1 << j) - 12;
        break;
      }
      j++;
    }

    return i / 4;
  }
}
