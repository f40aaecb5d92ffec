package com.zalvanix.buyerapp.entity;

/**
 * 数据库实体的基类
 */
public abstract class BaseEntity {
}
