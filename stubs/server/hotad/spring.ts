spring hot ad material
