/*
 * Pairs each sort outcome with an integer code: SORT_FAIL is 0, SORT_SUCCESS is 1.
 */
package app.model.result;

public enum SortResult {
    SORT_FAIL(0),
    SORT_SUCCESS(1);

    public Integer code;

    private SortResult(Integer num) {
        this.code = num;
    }
}
