package unnamed;

/**
 * List of integers.
 */
public final class IntList {

    /**
     * El array donde se guardan los datos de la lista.
     */
    public int[] data;
    /**
     * Número de inscripciones.
     */
    public int size;
    /**
     * Número de elementos que no se han quitado.
     */
    public int liveCount;
    private int defaultCapacity;
    public static final int DEFAULT_CAPACITY = 512;

    /**
     * Construir una lista vacía.
     */
    public IntList() {
        this(DEFAULT_CAPACITY);
    }

    /**
     * Construir una lista con unos elementos.
     */
    public IntList(int[] values) {
        // The array never starts smaller than DEFAULT_CAPACITY, so short inputs leave room to
        // grow.
        if (values.length > DEFAULT_CAPACITY) {
            this.data = new int[values.length];
        } else {
            this.data = new int[DEFAULT_CAPACITY];
        }
        System.arraycopy(values, 0, this.data, 0, values.length);
        this.size = values.length;
        this.liveCount = this.size;
        this.defaultCapacity = DEFAULT_CAPACITY;
    }

    /**
     * Crear una copia de una lista.
     */
    public IntList(IntList other) {
        size = other.size;
        liveCount = other.liveCount;
        defaultCapacity = other.defaultCapacity;
        // The copy takes the whole backing array, including holes and spare capacity.
        data = new int[other.data.length];
        System.arraycopy(other.data, 0, data, 0, other.data.length);
    }

    /**
     * Construir una lista vacía.
     */
    public IntList(int defaultCapacity) {
        this.data = new int[defaultCapacity];
        this.size = 0;
        this.liveCount = 0;
        this.defaultCapacity = defaultCapacity;
    }

    /**
     * Duplicar el estado de esta lista de enteros.
     */
    public IntList copy() {
        return new IntList(this);
    }

    /**
     * Comprobar si la lista contiene un entero.
     */
    public final boolean contains(int item) {
        // Removed slots hold -1, so contains(-1) also matches holes.
        for (int i = 0; i < size; ++i) {
            if (data[i] == item) {
                return true;
            }
        }
        return false;
    }

    /**
     * Añadir en la lista.
     */
    public final int add(int item) {
        int capacity = data.length;
        if (size >= capacity) {
            // The array grows by half plus one, so 512 slots become 769.
            int[] newData = new int[capacity * 3 / 2 + 1];
            System.arraycopy(data, 0, newData, 0, capacity);
            data = newData;
        }
        data[size] = item;
        ++liveCount;
        ++size;

        return size;
    }

    /**
     * Añadir elementos en la lista.
     */
    public final int addAll(IntList other) {
        int newSize = size + other.size;
        // Because the test is >=, an exact fit still grows. Size 500 plus 100 in 512 slots gives
        // 600 + 768 = 1368.
        if (newSize >= data.length) {
            int[] newData = new int[newSize + data.length * 3 / 2];
            System.arraycopy(data, 0, newData, 0, data.length);
            data = newData;
        }

        System.arraycopy(other.data, 0, data, size, other.size);
        liveCount += other.size;
        size += other.size;
        return size;
    }

    public final int addAllArray(int[] items) {
        int newSize = size + items.length;
        if (newSize >= data.length) {
            int[] newData = new int[newSize + data.length * 3 / 2];
            System.arraycopy(data, 0, newData, 0, data.length);
            data = newData;
        }
        System.arraycopy(items, 0, data, size, items.length);
        liveCount += items.length;
        size += items.length;
        return size;

    }

    /**
     * Reads the raw slot, which may be a -1 hole. idx is not checked against size.
     */
    public final int get(int idx) {
        return data[idx];
    }

    /**
     * Quitar el primer entero que lo encuentra en la lista.
     */
    public final void remove(int value) {
        for (int i = 0; i < size; i++) {
            if (data[i] == value) {
                --liveCount;
                // Removal only marks the slot with -1. size shrinks only when that slot is last,
                // and then it also drops the holes just before it. With slot 3 already -1 and size
                // 5, removing slot 4 leaves size 3.
                data[i] = -1; /**
                 * si encontramos el valor de la lista entonces establecemos
                 * -1
                 */

                /**
                 * compress
                 */
                while (size > 0
                        && i == size - 1
                        && data[i] == -1) {
                    --size;
                    i--;
                }

                return;
            }
        }
    }

    public final void removeAt(int idx) {
        data[idx] = -1;
        --liveCount;

        // Same tail trimming as in remove.
        while (size > 0
                && idx == size - 1
                && data[idx] == -1) {
            --size;
            idx--;
        }
    }

    /**
     * Quitarlo todo.
     */
    public final void clear() {
        size = 0;
        liveCount = 0;
        // Reallocates only when the array has grown. Otherwise old values stay in place beyond
        // size.
        if (data.length > defaultCapacity) {
            data = new int[defaultCapacity];
        }
    }

    /**
     * Quitar las primeras n cosas.
     */
    public final void dropFirst(int n) {
        // An n at or beyond size empties the list.
        if (Math.min(n, size) == size) {
            clear();
        } else {
            // Only dropped slots that were not holes lower liveCount.
            for (int i = 0; i < n; ++i) {
                if (data[i] != -1) {
                    --liveCount;
                }
            }
            System.arraycopy(data, n, data, 0, size - n);
            // Vacated tail slots become holes before size shrinks.
            for (int i = size - n; i < size; ++i) {
                data[i] = -1;
            }
            size = Math.max(size - n, 0);
        }
    }

    /**
     * Limpia todos los elementos con -1 si el 90 porciento de la lista se usa
     * o menos de la mitad son validos.
     */
    public final void compact() {
        // Does nothing unless more than 90% of the array is in use or fewer than half the slots
        // are live. For 512 slots the first threshold is 460.
        if (size <= data.length * 9 / 10 && liveCount >= size / 2) {
            return;
        }
        int holes = 0;
        // Survivors slide left and keep their original order.
        for (int i = 0; i < size; ++i) {
            if (data[i] == -1) {
                holes++;
            } else if (holes != 0) {
                data[i - holes] = data[i];
                data[i] = -1;
            }
        }
        size -= holes;
    }

    /**
     * Reducir el array a una vez y media el tamaño si está medio vacío.
     */
    public final void trimToSize() {
        // Shrinks only a list bigger than defaultCapacity that fills less than half its array. 600
        // items in 2000 slots move to 900.
        if (size > defaultCapacity
                && size < data.length / 2) {
            int[] newData = new int[size * 3 / 2];
            System.arraycopy(data, 0, newData, 0, size);
            data = newData;
        }
    }
}
