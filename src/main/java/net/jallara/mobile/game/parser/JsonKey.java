/*
 * Kept at runtime so JsonUtils can read it by reflection. It may go only on fields, and its value
 * is the JSON key to read.
 */
package net.jallara.mobile.game.parser;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the JSON key that fills a model field.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface JsonKey {
    String value();
}
