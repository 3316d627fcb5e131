package com.nokia.oms1350.common;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import jakarta.persistence.Column;

import org.springframework.core.convert.ConversionService;
import org.springframework.core.convert.support.DefaultConversionService;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.support.JdbcUtils;

/**
 * Maps a row onto the fields of an OTN entity: a field takes the column its {@code @Column} names, or else
 * the column labelled with its own name (case aside).
 * The database keeps an enum as the value its fromValue(int) takes, or else as its ordinal.
 */
public class OtnFieldRowMapper<T> implements RowMapper<T> {

	private static final ConversionService CONVERSION = DefaultConversionService.getSharedInstance();

	private final Class<T> type;
	private final Map<String, Field> fields = new HashMap<>();

	public OtnFieldRowMapper(Class<T> type) {
		this.type = type;
		Map<String, Field> byName = new HashMap<>();
		// Subclass fields are visited before superclass ones, so on a name clash the subclass
		// field wins.
		for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				// Static and final fields are never written.
				if (!Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers())) {
					f.setAccessible(true);
					Column column = f.getAnnotation(Column.class);
					if (column != null && !column.name().isEmpty()) {
						fields.putIfAbsent(column.name().toLowerCase(), f);
					}
					byName.putIfAbsent(f.getName().toLowerCase(), f);
				}
			}
		}
		// Added after the @Column names. A field with @Column(name = "x") therefore keeps label x
		// even when another field is named x.
		byName.forEach(fields::putIfAbsent);
	}

	@Override
	public T mapRow(ResultSet rs, int rowNum) throws SQLException {
		try {
			T row = type.getDeclaredConstructor().newInstance();
			ResultSetMetaData md = rs.getMetaData();
			for (int i = 1; i <= md.getColumnCount(); i++) {
				// Matching uses the column label (an SQL alias if there is one), with case
				// ignored. When two labels reach the same field, the later column wins.
				Field f = fields.get(JdbcUtils.lookupColumnName(md, i).toLowerCase());
				Object value = rs.getObject(i);
				// A NULL column leaves the field at its default. Columns without a field are
				// skipped.
				if (f != null && value != null) {
					f.set(row, convert(value, f.getType()));
				}
			}
			return row;
		} catch (ReflectiveOperationException e) {
			throw new SQLException("Cannot map a row onto " + type.getName(), e);
		}
	}

	private static Object convert(Object value, Class<?> target) {
		if (target.isEnum() && value instanceof Number) {
			try {
				// An enum without fromValue(int), or whose fromValue throws, falls back to the
				// ordinal.
				return target.getMethod("fromValue", int.class).invoke(null, ((Number) value).intValue());
			} catch (ReflectiveOperationException e) {
				// no database value of its own: the ordinal
			}
			Object[] values = target.getEnumConstants();
			int ordinal = ((Number) value).intValue();
			// An ordinal out of range gives null: with three constants, 2 is the third and 5 is
			// null.
			return ordinal >= 0 && ordinal < values.length ? values[ordinal] : null;
		}
		if (target == Object.class) {
			return value;
		}
		return CONVERSION.convert(value, target);
	}
}
