package org.bukkit.event;

/** Stand-in for Bukkit's old Event (stubs/): each event has a type, by which listeners are registered. */
public abstract class Event{
	private final Type type;

	protected Event(Type type){
		this.type = type;
	}

	public Type getType(){
		return type;
	}

	public enum Type{
		PLAYER_INTERACT, PLAYER_MOVE, ENTITY_DEATH
	}

	public enum Priority{
		Normal
	}
}
