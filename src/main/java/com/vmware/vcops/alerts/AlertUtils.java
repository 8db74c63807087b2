package com.vmware.vcops.alerts;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AlertUtils {

    private AlertUtils() {

    }

    /**
     * creates a list of objects for a give array of objects.
     * 
     * @param array
     * @return
     */
    public static <T> List<T> listOf(T... array) {
        // the typing in varargs guarantees type safety
        List<T> list = new ArrayList<T>(array.length);
        for (T t : array) {
            list.add(t);
        }
        return list;
    }

    /**
     * Creates a set of objects for given array.
     * <p>
     * <b>Note:</b> Redundant values in the provided array are discarded.
     * 
     * @param array
     * @return
     */
    public static <T> Set<T> setOf(T... array) {
        // Duplicates collapse, so the result may be smaller than the array.
        Set<T> list = new HashSet<T>(array.length);
        for (T t : array) {
            list.add(t);
        }
        return list;
    }

    /**
     * Removes the <b>array</b> elements from the <b>collection</b> and returns another
     * collection instance.
     * 
     * @param collection
     * @param array
     * @return
     */
    public static <T> Set<T> minus(Set<T> collection, T... array) {
        // Copies first, so the passed set is never changed.
        Set<T> set = new HashSet<T>(collection);
        for (T t : array) {
            set.remove(t);
        }
        return set;
    }
    
    /**
     * Returns the subset of elements from First Set that are not in Second Set.
     * <p>
     * <b>Note:</b> Subtraction of sets is not symmetric i.e. S1-S2 != S2-S1
     * 
     * @param firstSet
     *            - Active set
     * @param secondSet
     *            - Set solely used for subtraction
     * @return A new set result of (S1 - S2)
     */
    public static <T> Set<T> minus(Set<T> firstSet, Set<T> secondSet){
        Set<T> result = new HashSet<T>(firstSet);
        for(T t : secondSet){
            result.remove(t);
        }
        return result;
    }

    /**
     * creates a new empty list
     * 
     * @return
     */
    public static <T> List<T> newLst() {
        return new ArrayList<T>(0);
    }

    /**
     * creates a new empty list
     */
    public static <T> List<T> newLst(int size) {
        return new ArrayList<T>(size);
    }

    /**
     * Creates a new instance of a multimap.
     * 
     * @return
     */
    public static <K, V> Map<K, List<V>> newMultiMap() {
        return new HashMap<K, List<V>>();
    }

    /**
     * Creates a new instance of a multimap with the specified size.
     * 
     * @return
     */
    public static <K, V> Map<K, List<V>> newMultiMap(int size) {
        return new HashMap<K, List<V>>(size);
    }

    /**
     * This is helper method. Gets the value list for any key in the multimap.
     * 
     * @param mp
     * @param key
     * @return
     */
    public static <K, V> List<V> getValueList(Map<K, List<V>> mp, K key) {
        // A null map gives null, so addValue then throws NullPointerException.
        if (mp != null) {
            List<V> v = mp.get(key);
            if (v == null) {
                v = new ArrayList<V>();
                // Stores a new empty list, so a plain lookup changes the map.
                mp.put(key, v);
            }
            return v;
        }
        return null;
    }

    /**
     * This method is used to add the value to any key of the multimap.
     * 
     * @param mp
     * @param key
     * @return
     */
    public static <K, V> void addValue(Map<K, List<V>> mp, K key, V value) {
        List<V> v = getValueList(mp, key);
        v.add(value);
    }

    /**
     * Sub lists the list in consideration. should account for natural order
     * while subLisiting it.
     * 
     * @param list
     * @param size
     * @return
     */
    public static <T> List<T> subList(List<T> list, int size) {
        // When the list is shorter a copy is returned, otherwise a view backed by the list;
        // changes to the view write through.
        if (list.size() < size) {
            return new ArrayList<T>(list);
        }
        return list.subList(0, size);
    }

    public static <T> List<T> flatten(T[] array) {
        List<T> lst = new ArrayList<T>(array.length);
        for (T a : array) {
            lst.add(a);
        }
        return lst;
    }
    
    /**
     * This method can be used for perform state validations.
     * During testing if any of these conditions fail, it could
     * mean there is a bug or development has not finished implementation.
     */
    public static final class StateValidations{
        
        private StateValidations(){
            // Blocks creation even through reflection.
            throw new AssertionError();
        }
        
        public static void assertNotNull(Object obj, String msg){
            if(obj == null){
                throw new IllegalStateException(msg);
            }
        }
        
        public static <T extends Collection<?>> void assertNotEmpty(T collection, String msg){
            if(collection == null || collection.size() == 0){
                throw new IllegalStateException(msg);
            }
        }
        
        /**
         * Passes for null or empty, throws IllegalStateException when the collection holds
         * anything.
         */
        public static <T extends Collection<?>> void assertIsEmpty(T collection, String string) {
            if(collection == null || collection.size() <= 0){
                
            }else{
                throw new IllegalStateException(string);
            }
        }
        
        public static void assertTrue(boolean condition, String msg){
            if(!condition){
                throw new IllegalStateException(msg);
            }
        }
    }
    
    // stupid java still not have a tuple.
    public static class Entry<K, V>{
        public final K key;
        public final V value;
        public Entry(K key, V value){
            this.key = key;
            this.value = value;
        }
    }
    
    public static <K, V> Entry<K, V> entry(K key, V value){
        return new Entry<K, V>(key, value);
    }
    
    public static <K, V> Map<K, V> map(Entry<K, V>... entries){
        // A repeated key keeps the last entry's value.
        Map<K, V> mp = new HashMap<K, V>(entries.length);
        for(Entry<K, V> e: entries){
            mp.put(e.key, e.value);
        }
        return mp;
    }
    
    /**
     * A map which is not dependent on the internal implementation.
     * Change only in AlertUtils class.
     * 
     * @return
     */
    public static <K, V> Map<K, V>  newMap(){
        return new HashMap<K, V>();
    }
}
