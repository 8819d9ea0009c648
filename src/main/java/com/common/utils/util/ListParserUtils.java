/*
 * Splits a list into consecutive chunks of a given size, in order. partitionList copies each chunk
 * into a new ArrayList, while partitions returns subList views backed by the input list.
 */
package com.common.utils.util;

import java.util.ArrayList;
import java.util.List;

public class ListParserUtils {
    /**
     * 将list按每size个元素拆分，每一段复制为新的list后放入结果list中。
     */
    public static <T> List<List<T>> partitionList(List<T> list, int size ){
        List<List<T>> result = new ArrayList<List<T>>();
        int len = list.size();
        int index =0;
        while(index < len){
            // Example: 5 elements with size 2 give [0,2), [2,4) and [4,5); size must be positive,
            // or index never advances.
            List<T> subList = new ArrayList<T>(list.subList(index, Math.min(len, (index+size))));
            result.add(subList);
            index += size;
        }
        return result;
    }

    public static <T> List<List<T>> partitions(List<T> list, int size) {
        List<List<T>> result = new ArrayList<List<T>>();
        int len = list.size(), index = 0;
        while (index < len) {
            if (index + size > len) {
                // (index + len) - index equals len, so the last short chunk runs to the end of the
                // list.
                List<T> subList = list.subList(index, (index + len) - index);
                result.add(subList);
                index += len - index;
            } else {
                // These chunks are views, so they reflect changes made through the input list.
                List<T> subList = list.subList(index, index + size);
                result.add(subList);
                index += size;
            }
        }
        return result;
    }
}
