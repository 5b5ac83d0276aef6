/*
 * Tracks a set of sprites from a SpriteManager as (id, version) pairs stored flat in one int
 * array, with ids at even slots. A pair goes stale when the manager no longer has that id and
 * version; removed entries are left as -1 holes. Holes and stale pairs are compacted away when the
 * array must grow, or on the last unlock if the list is dirty, and nested lock calls postpone this
 * while callers iterate by index. Queries skip holes, stale pairs and sprites flagged dirty.
 */
package unnamed;

public final class SelectionList {
    private int[] data;
    private int used;
    /**
     * used counts ints in use and count counts pairs, holes included; used always equals count*2.
     */
    private int count;
    public int lockCount = 0;
    private boolean dirty;
    private final int initialCapacity = 4;
    private SpriteManager reg;

    public SelectionList(SpriteManager reg) {
        this.reg = reg;
        reset();
    }

    /**
     * lockCount is not copied, so the copy starts unlocked.
     */
    public SelectionList(SelectionList other) {
        this.reg = other.reg;
        this.data = new int[other.data.length];

        System.arraycopy(other.data, 0, this.data, 0, this.data.length);

        this.used = other.used;
        this.count = other.count;
        this.dirty = other.dirty;
    }

    public SelectionList copy() {
        // Call the copy constructor.
        return new SelectionList(this);
    }

    private void reset() {
        data = new int[initialCapacity * 2];
        used = 0;
        count = 0;
        dirty = false;
    }

    public void lock() {
        ++lockCount;
    }

    public void unlock() {
        if (lockCount == 0) {
            // An unlock without a matching lock throws.
            throw new RuntimeException(GameAssets.strings[63]);
        }
        --lockCount;
        if (lockCount == 0 && dirty) {
            compact();
        }
    }

    /**
     * Stale pairs found on the way are overwritten with -1 without setting dirty; returns -1 if no
     * pair qualifies.
     */
    public int firstValid() {
        for (int i = 0; i < count * 2; i += 2) {
            if (data[i] != -1) {
                if (reg.hasSpriteId(data[i], data[i + 1])) {
                    if (!reg.getSprite(data[i]).dirty) {
                        return data[i];
                    }
                } else {
                    data[i] = -1;
                }
            }
        }
        return -1;
    }

    public int size() {
        return count;
    }

    /**
     * index is a pair index, so pair 2 reads slots 4 and 5.
     */
    public boolean isValid(int index) {
        int realIndex = index * 2;
        if (data[realIndex] != -1 && reg.hasSpriteId(data[realIndex], data[realIndex + 1]) && !reg.getSprite(data[realIndex]).dirty) {
            return true;
        }
        return false;
    }

    public int getKey(int index) {
        return data[index * 2];
    }

    /**
     * Returns the array slot, not the pair index (the third pair gives 4), or -1; the hole is not
     * counted until a later compaction.
     */
    public int remove(int id) {
        for (int i = 0; i < count * 2; i += 2) {
            if (data[i] == id) {
                data[i] = -1;
                return i;
            }
        }
        return -1;
    }

    public void clear() {
        reset();
    }

    /**
     * Runs only when the array is full. If some entries are invalid, it compacts unless the list
     * is locked and returns once space is free; otherwise it doubles the array, so 4 pairs in
     * length 8 become length 16.
     */
    private void grow() {
        if (countValid() < count) {
            dirty = true;
            if (lockCount == 0) {
                compact();
                // Check if the new capacity is enough.
                if (data.length > used) {
                    return;
                }
            }
        }

        // Make the data array bigger by 2x (2 integers per entity).
        int[] temp = new int[count * 2 * 2];
        for (int i = 0; i < count * 2; ++i) {
            temp[i] = data[i];
        }
        data = temp;
    }

    private void compact() {
        // Remove all (id, version) pairs that are not valid (entities that have been removed).

        int i = 0;
        int id;

        for (int reader = 0; reader < count * 2; reader += 2) {
            id = data[reader];

            // Keeps pairs still known to the manager in their order; sprites flagged dirty are
            // kept.
            if (id != -1 && reg.hasSpriteId(data[reader], data[reader + 1])) {
                // Move the valid pair down over the gap left by removed ones.
                if (i != reader) {
                    data[i] = data[reader];
                    data[i + 1] = data[reader + 1];
                }

                i += 2;
            }
        }

        dirty = false;

        // Update the "used" variable.
        used = i;
        count = used / 2;
    }

    public int countValid() {
        int c = 0;
        for (int i = 0; i < count * 2; i += 2) {
            if (data[i] != -1 && reg.hasSpriteId(data[i], data[i + 1]) && !reg.getSprite(data[i]).dirty) {
                c++;
            }
        }
        return c;
    }

    private int append(int id, int version) {
        if (data.length == used) {
            grow();
        }

        data[used] = id;
        data[used + 1] = version;
        used += 2;

        ++count;
        return used - 2;
    }

    /**
     * The same id and version returns the existing slot, so no duplicate is added; an older
     * version is turned into a hole and the new pair is appended.
     */
    private int insertPair(int id, int version) {
        // If id already exists (same id but old version), set the id to -1.
        for (int i = 0; i < count * 2; i += 2) {
            if (data[i] == id) {
                if (data[i + 1] == version) {
                    return i;
                } else {
                    data[i] = -1;
                }
            }
        }
        return append(id, version);
    }

    public int add(int id) {
        Tile tile = reg.getSprite(id);
        if (tile == null) {
            return -1;
        }
        // The tile's id serves as the stored version; ids the manager doesn't know return -1.
        return insertPair(id, tile.id);
    }

    public void addAll(int[] ids) {
        for (int i = 0; i < ids.length; ++i) {
            Tile tile = reg.getSprite(ids[i]);
            if (tile != null) {
                // Unknown ids are skipped silently.
                insertPair(ids[i], tile.id);
            }
        }
    }
}
