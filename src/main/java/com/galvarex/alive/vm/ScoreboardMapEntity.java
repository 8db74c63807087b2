package com.galvarex.alive.vm;

import com.galvarex.alive.vm.util.EntityType;
import com.galvarex.alive.vm.util.MetricInfo;
import com.galvarex.alive.vm.util.MetricType;

/**
 * Map entity drawn as a circle; natural order puts larger circles first.
 */
public class ScoreboardMapEntity extends Entity implements Comparable<ScoreboardMapEntity>{

	private static final long serialVersionUID = -5580611736928707715L;
	/**
	 * A value of -1 marks a position that has not been set yet.
	 */
	private int x = -1;   // center x coordinate of this group
	private int y = -1;   // center y coordinate of this group
	private int size = 0; // size of the circle
	
	/**
	 * Constructor
	 * @param id
	 * @param name
	 * @param entityType
	 * @param parentEntity
	 * @param metricType
	 * @param metricInfo
	 * @param leaf
	 * @param alertsCount
	 */
	public ScoreboardMapEntity(int id, String name, EntityType entityType, Entity parentEntity, MetricType metricType, MetricInfo metricInfo, Boolean leaf, Integer alertsCount) {
		// The last two base arguments are always null for map entities.
		super(id, name, entityType, parentEntity, metricType, metricInfo, leaf, alertsCount, null, null);
	}

	/**
	 * Constructor
	 * @param sourceEntity 
	 */
	public ScoreboardMapEntity(Entity sourceEntity) {
		// Copies the source entity's fields and base metric infos; the two arguments before them
		// are set to null instead of being copied.
		super(sourceEntity.getId(), sourceEntity.getName(), sourceEntity.getEntityType(), sourceEntity.getParentEntity(), 
				sourceEntity.getMetricType(), sourceEntity.getMetricInfo(), sourceEntity.getLeaf(), sourceEntity.getAlertsCount(), null, null, sourceEntity.getBaseMetricInfos());
	}

	/*
	 * (non-Javadoc)
	 * @see java.lang.Comparable#compareTo(java.lang.Object)
	 */
	@Override
	public int compareTo(ScoreboardMapEntity rc) {
		// Descending by size: with sizes 10 and 30, the 30 sorts first.
		return rc.getSize() - this.getSize();
	}
	
	public int getX() {
		return x;
	}

	public void setX(int x) {
		this.x = x;
	}

	public int getY() {
		return y;
	}

	public void setY(int y) {
		this.y = y;
	}

	public int getSize() {
		return size;
	}

	public void setSize(int circleSize) {
		this.size = circleSize;
	}

}
