package com.lv.imanara.core.base.manager;

/**
 * Marks the classes that show texts from the literal file (LiteralManager).
 */
public interface IfLiteral {
}
