package unnamed;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Guarda y recupera datos del almacén de registros.
 */
public class RecordStorage {

    /**
     * Guarda el contenido del array en el primer registro del almacén indicado.
     * Si el almacén de registro no existe, se crea uno nuevo. El almacén de
     * registro se abre, el registro se almacena y el almacén de registro se
     * cierra.
     */
    public static void saveRecord(String storeName, byte[] record) throws RecordStoreException {
        RecordStore recordStore = null;
        try {
            recordStore = RecordStore.openRecordStore(storeName, true);
            // Si el almacén de registros está vacío, añadir el registro, 
            // de lo contrario actualice el registro existente
            if (recordStore.getNumRecords() == 0) {
                recordStore.addRecord(record, 0, record.length);
            } else {
                recordStore.setRecord(1, record, 0, record.length);
            }
        } finally {
            closeStore(recordStore);
        }
    }

    /**
     * Carga el primer registro del almacén y lo devuelve como array de bytes,
     * o null si no se puede leer. El almacén de registros se abre, el registro
     * se recupera y se cierra el almacén de registros.
     */
    public static byte[] loadRecord(String storeName) {
        byte[] recData = null;
        RecordStore recordStore = null;
        try {
            recordStore = RecordStore.openRecordStore(storeName, false);
            recData = recordStore.getRecord(1);
        } catch (RecordStoreException ignore) {
        } finally {
            closeStore(recordStore);
        }
        return recData;
    }

    private static void closeStore(RecordStore store) {
        if (store != null) {
            try {
                store.closeRecordStore();
            } catch (RecordStoreException e) {
                e.printStackTrace();
            }
        }
    }

    public static void deleteStore(String storeName) {
        try {
            RecordStore.deleteRecordStore(storeName);
        } catch (RecordStoreException ex) {
        }
    }

    public static boolean storeExists(String storeName) {
        boolean exists = false;
        RecordStore store = null;
        try {
            store = RecordStore.openRecordStore(storeName, false);
            exists = true;
        } catch (RecordStoreException ignore) {
        } finally {
            closeStore(store);
        }
        return exists;
    }
}
