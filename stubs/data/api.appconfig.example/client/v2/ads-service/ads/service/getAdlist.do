{"data": {}}
