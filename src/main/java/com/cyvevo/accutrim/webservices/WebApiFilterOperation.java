/*
 * Comparisons a WebApiFilter can carry; WebServiceHelper maps each one to an operator text placed
 * before the value.
 */
package com.cyvevo.accutrim.webservices;

public enum WebApiFilterOperation {
    EQUALS,
    GREATHER_THAN ,
    LESS_THAN ,
    GREATER_THAN_OR_EQUALS ,
    LESS_THAN_OR_EQUALS ,
    CONTAINS,
    STARTS_WITH,
    ENDS_WITH,
    NOT_EQUALS
}
