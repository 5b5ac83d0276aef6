/*
 * Maps int keys to non-null object values using an array of buckets, each a singly linked chain of
 * TreeNode entries joined through next. A key's bucket comes from clearing its sign bit and taking
 * the remainder by the array length, and get, put, containsKey and remove each walk only that one
 * chain, comparing ids. put grows the array through rehash once count reaches threshold, so table,
 * count and threshold are shared state that must change together. The inner enumerator walks
 * buckets from the last index down, yielding keys or values, and toString pairs two such walks.
 */
package unnamed;

import java.util.Enumeration;
import java.util.NoSuchElementException;

/**
 * Esta clase implementa una estructura de datos de la tabla que asigna enteros
 * a valores. Los valores deben implementar el método equals.
 */
public final class IntHashtable {

    private TreeNode[] table;
    private int count;
    private int threshold;
    /**
     * A percentage, not a fraction: 75 means the buckets fill to three quarters of the capacity
     * before the table grows.
     */
    private int loadFactor;

    public IntHashtable(int initialCapacity, int loadFactor) {
        if ((initialCapacity <= 0) || (loadFactor <= 0)) {
            throw new IllegalArgumentException();
        }
        this.loadFactor = loadFactor;
        this.table = new TreeNode[initialCapacity];
        // With the defaults 101 and 75 this gives 7575 / 100 = 75 entries before the first rehash.
        this.threshold = (initialCapacity * loadFactor) / 100;
    }

    public IntHashtable(int initialCapacity) {
        this(initialCapacity, 75);
    }

    public IntHashtable() {
        this(101, 75);
    }

    public int size() {
        return count;
    }

    public boolean isEmpty() {
        return count == 0;
    }

    public IntHashtableEnumerator keys() {
        return new IntHashtableEnumerator(table, true);
    }

    public Enumeration elements() {
        return new IntHashtableEnumerator(table, false);
    }

    public boolean containsValue(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }

        TreeNode[] tab = table;
        // Values are not indexed by bucket, so every chain in every bucket has to be scanned,
        // costing time in proportion to capacity plus size.
        for (int i = tab.length; i-- > 0;) {
            for (TreeNode e = tab[i]; e != null; e = e.next) {
                if (e.data.equals(value)) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean containsKey(int key) {
        TreeNode[] tab = table;
        int hash = key;
        // The mask clears the sign bit so negative keys still land on a valid index; for key -1
        // and 101 buckets, 2147483647 % 101 = 33.
        int index = (hash & 0x7FFFFFFF) % tab.length;
        for (TreeNode e = tab[index]; e != null; e = e.next) {
            if ((e.id == hash) && (e.id == key)) {
                return true;
            }
        }
        return false;
    }

    public Object get(int key) {
        TreeNode[] tab = table;
        int hash = key;
        int index = (hash & 0x7FFFFFFF) % tab.length;
        for (TreeNode e = tab[index]; e != null; e = e.next) {
            if ((e.id == hash) && (e.id == key)) {
                return e.data;
            }
        }
        // A null result means the key is absent, since put rejects null values and no entry can
        // hold one.
        return null;
    }

    protected void rehash() {
        int oldCapacity = table.length;
        TreeNode[] oldTable = table;

        // Doubling plus one keeps the length odd; 101 grows to 203, giving a new threshold of 203
        // * 75 / 100 = 152.
        int newCapacity = oldCapacity * 2 + 1;
        TreeNode[] newTable = new TreeNode[newCapacity];

        threshold = (newCapacity * loadFactor) / 100;
        table = newTable;

        int index;
        for (int i = oldCapacity; i-- > 0;) {
            // Nodes are reused rather than copied: each is pushed onto the head of its new bucket,
            // so the order within a chain can reverse.
            for (TreeNode old = oldTable[i]; old != null;) {
                TreeNode e = old;
                old = old.next;

                index = (e.id & 0x7FFFFFFF) % newCapacity;
                e.next = newTable[index];
                newTable[index] = e;
            }
        }
    }

    public Object put(int key, Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
        TreeNode[] tab = table;
        int hash = key;
        int index = (hash & 0x7FFFFFFF) % tab.length;
        TreeNode e;
        for (e = tab[index]; e != null; e = e.next) {
            if ((e.id == hash) && (e.id == key)) {
                Object old = e.data;
                e.data = value;
                return old;
            }
        }

        // The growth check runs only for a new key, because replacing a value leaves count
        // unchanged; after rehash the recursive call recomputes the index against the larger
        // table.
        if (count >= threshold) {
            rehash();
            return put(key, value);
        }

        e = new TreeNode();
        e.id = hash;
        e.id = key;
        e.data = value;
        e.next = tab[index];
        tab[index] = e;
        count++;
        return null;
    }

    public Object remove(int key) {
        TreeNode[] tab = table;
        int hash = key;
        int index = (hash & 0x7FFFFFFF) % tab.length;
        TreeNode e = tab[index];

        // prev trails e so that a match in mid-chain can be unlinked, while a match at the head
        // instead moves the bucket's start to the next node.
        for (TreeNode prev = null; e != null; prev = e, e = e.next) {
            if ((e.id == hash) && (e.id == key)) {
                if (prev != null) {
                    prev.next = e.next;
                } else {
                    tab[index] = e.next;
                }
                count--;
                return e.data;
            }
        }
        return null;
    }

    /**
     * Quitarlo todo. La tabla hash no se redimensiona.
     */
    public void clear() {
        TreeNode[] tab = table;
        for (int index = tab.length; --index >= 0;) {
            tab[index] = null;
        }
        count = 0;
    }

    public String toString() {
        int max = size() - 1;
        StringBuffer buf = new StringBuffer();
        Enumeration k = keys();
        Enumeration e = elements();
        buf.append("{");

        // This relies on both enumerators walking the same array in the same order, so the i-th
        // key lines up with the i-th value.
        for (int i = 0; i <= max; i++) {
            String s1 = k.nextElement().toString();
            String s2 = e.nextElement().toString();
            buf.append(s1 + "=" + s2);
            if (i < max) {
                buf.append(", ");
            }
        }
        buf.append("}");
        return buf.toString();
    }

    /**
     *
     * Enumeración de las claves o de los valores de la tabla.
     */
    public class IntHashtableEnumerator implements Enumeration {

        boolean keys;
        int index;
        TreeNode[] table;
        TreeNode entry;

        /**
         * Keeps the array reference it is given and starts one past the last bucket, because each
         * read decrements index before using it.
         */
        IntHashtableEnumerator(TreeNode[] table, boolean keys) {
            this.table = table;
            this.keys = keys;
            this.index = table.length;
        }

        public boolean hasMoreElements() {
            // An entry found by an earlier scan has not been returned yet, so the walk must not
            // move past it.
            if (entry != null) {
                return true;
            }
            while (index-- > 0) {
                if ((entry = table[index]) != null) {
                    return true;
                }
            }
            return false;
        }

        public Object nextElement() {
            if (entry == null) {
                // The empty loop body is intended: the condition itself steps index down until it
                // reaches a non-empty bucket or runs past the start of the array.
                while ((index-- > 0) && ((entry = table[index]) == null)) {
                }
            }
            if (entry != null) {
                TreeNode e = entry;
                entry = e.next;
                // Keys come back boxed as Integer; nextInt returns the same key without boxing.
                return keys ? new Integer(e.id) : e.data;
            }
            throw new NoSuchElementException("IntHashtableEnumerator");
        }

        /**
         * Shares its cursor with nextElement, so mixing the two calls advances through one single
         * sequence.
         */
        public int nextInt() {
            if (entry == null) {
                while ((index-- > 0) && ((entry = table[index]) == null)) {
                }
            }
            if (entry != null) {
                TreeNode e = entry;
                entry = e.next;
                return e.id;
            }
            throw new NoSuchElementException("IntHashtableEnumerator");
        }
    }
}
