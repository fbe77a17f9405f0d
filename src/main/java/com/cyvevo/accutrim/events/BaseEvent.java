/*
 * Empty base type with no fields or methods.
 */
package com.cyvevo.accutrim.events;

public class BaseEvent {
}
